/*
 * Declares the server endpoints as Retrofit calls. Each path is resolved against ApiClient's base
 * URL, and every parameter is sent as a query pair.
 */
package com.example.spc.postermaker.postermaker.api;

import com.example.spc.postermaker.model.AuthKeyResponse;
import com.example.spc.postermaker.model.CategoryResponse;
import com.example.spc.postermaker.model.ImageItemResponse;
import com.example.spc.postermaker.model.PosterGroupResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The poster server's calls. Every call carries the app id; all but the first carry the key the
 * first one hands out. catId 0 and ratio "0" ask for every category and every ratio.
 */
public interface ApiService {
    @GET("auth_key")
    Call<AuthKeyResponse> getAuthKey(@Query("app_id") int appId);

    @GET("categories")
    Call<CategoryResponse> getCategories(@Query("key") String key, @Query("app_id") int appId);

    /**
     * For example, key k, app 5, cat 0 and ratio "0" request
     * posters?key=k&app_id=5&cat_id=0&ratio=0, that is every category and every ratio.
     */
    @GET("posters")
    Call<PosterGroupResponse> getPosterGroups(@Query("key") String key, @Query("app_id") int appId,
                                              @Query("cat_id") int catId, @Query("ratio") String ratio);

    /**
     * Returns one category's image URLs wrapped in ImageItemResponse.
     */
    @GET("category_items")
    Call<ImageItemResponse> getCategoryItems(@Query("key") String key, @Query("app_id") int appId,
                                             @Query("cat_id") int catId);
}
