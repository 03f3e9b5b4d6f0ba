/*
 * Retrofit declaration of one GET endpoint that sends an id query parameter and returns the parsed
 * app list.
 */
package com.velnobex.beauty.women.editor.marketing;

import com.velnobex.beauty.women.editor.marketing.models.GetAppListBackData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WebAPI {

    @GET("/playstore/json_file_my_app.php")
    Call<GetAppListBackData> GetAppListBack(@Query("id") String id);

}
