package com.dallarix.litemessengerforfacebook.ApiAds;

import com.dallarix.litemessengerforfacebook.model.AppResponse;

import i.d_2;
import i.i0.c_2;
import i.i0.e_2;
import i.i0.o;

public interface AdsApiInterface {


    /**
     * The path is relative and resolves under BASE_URL, which ends in a slash.
     */
    @e_2
    @o("api.php")
    public d_2<AppResponse> getAll(@c_2("package") String packagename);
}
