package com.dallarix.litemessengerforfacebook.ApiAds;

import c.c.e.a0;
import c.c.e.c0.o;
import c.c.e.c_2;
import c.c.e.j;
import c.c.e.x;

import g.b0;
import g.f0;
import g.r0.a_2;

import i.c0;
import i.e_2;
import i.g_2;
import i.i_2;
import i.t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Holds one lazily built client for the ads endpoint in a static field; every call after the first
 * returns that same instance.
 */
public class AdsApiClient {


    public static final String BASE_URL = "https://ads.example/admin-app/";
    private static c0 retrofit = null;
    public static j gson;

    static {
        // Lenient Gson with otherwise default settings
        List<a0> factories = new ArrayList<>();
        List<a0> hierarchyFactories = new ArrayList<>();
        // Sized for both lists plus three more entries. Both source lists are empty here, so the
        // combined list is empty too. The two reversals only matter once factories are added.
        List<a0> allFactories = new ArrayList<>(factories.size() + hierarchyFactories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        List<a0> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gson = new j(o.b, c_2.IDENTITY, new HashMap<>(), false, false, false, true, false, true, false,
                x.DEFAULT, null, 2, 2, factories, hierarchyFactories, allFactories);
    }

    /**
     * Shared builder. getClient adds its logging interceptor to it before the client is created
     * from it.
     */
    public static f0.a_2 httpClient = new f0.a_2();

    /**
     * The client is built only while the cached field is null; later calls skip the whole block
     * and return the cached instance.
     */
    public static c0 getClient() {
        a_2 logging = new a_2();
        logging.b = a_2.a_3.BODY;
        httpClient.c.add(logging);

        if (retrofit == null) {
            // Build the Retrofit instance with a Gson converter and the shared OkHttp client
            i.x platform = i.x.a;
            List converterFactories = new ArrayList<>();
            List callAdapterFactories = new ArrayList<>();

            b0.a_2 urlBuilder = new b0.a_2();
            urlBuilder.d(null, BASE_URL);
            b0 baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.i;
            // The last path segment must be empty, so the URL has to end in '/'. Then a relative
            // path such as api.php resolves to admin-app/api.php rather than replacing admin-app.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }

            Objects.requireNonNull(gson, "gson == null");
            converterFactories.add(new i.h0.a.a_2(gson));

            f0 client = new f0(httpClient);
            Executor callbackExecutor = platform.a();

            List adapterFactories = new ArrayList<>(callAdapterFactories);
            i_2 defaultCallAdapterFactory = new i_2(callbackExecutor);
            adapterFactories.addAll(platform.b
                    ? Arrays.asList(new e_2.a_2[]{g_2.a, defaultCallAdapterFactory})
                    : Collections.singletonList(defaultCallAdapterFactory));

            // Capacity covers the converter added first, the Gson factory, and one more entry only
            // when platform.b is set.
            List converters = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
            // Added before the Gson factory, so it comes first in the converter list.
            converters.add(new i.c_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.b ? Collections.singletonList(t.a) : Collections.emptyList());

            retrofit = new c0(client, baseUrl, Collections.unmodifiableList(converters),
                    Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        }
        return retrofit;
    }
}
