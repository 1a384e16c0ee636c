/*
 * Declares one streaming Retrofit GET to a full URL given per call, parsed into PoJo.
 */
package com.app.live.mobile.location.Beans;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitInterface {
    @GET
    @Streaming
    Call<PoJo> getGifs(@Url String zipUrl);
}
