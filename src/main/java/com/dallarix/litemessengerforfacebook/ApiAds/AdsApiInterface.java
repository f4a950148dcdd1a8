/*
 * Declares one form-encoded POST to api.php, relative to the Retrofit base URL, that sends the
 * package name and returns an AppResponse.
 */
package com.dallarix.litemessengerforfacebook.ApiAds;

import com.dallarix.litemessengerforfacebook.model.AppResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdsApiInterface {


    @FormUrlEncoded
    @POST("api.php")
    public Call<AppResponse> getAll(@Field("package") String packagename);
}
