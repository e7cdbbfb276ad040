/*
 * Declares the app's HTTP endpoints for Retrofit. Each method maps to a path relative to the
 * Retrofit base URL, and the POST methods send their request object as the body through the
 * configured converter. Each method returns a Call that has not run yet; the caller runs it with
 * execute or enqueue, and because a Call runs only once, a retry needs clone.
 */
package com.brirador.carrierutc.connection;

import com.brirador.carrierutc.models.AirPollutionPayload;
import com.brirador.carrierutc.models.AirPollutionRequest;
import com.brirador.carrierutc.models.AirQualityRequest;
import com.brirador.carrierutc.models.BaseResponse;
import com.brirador.carrierutc.models.Blogs.BlogsCategoriesResponce;
import com.brirador.carrierutc.models.Blogs.BlogsDetails.BlogDetailResponce;
import com.brirador.carrierutc.models.Blogs.BlogsDetails.BlogsDetailPost;
import com.brirador.carrierutc.models.Blogs.BlogsList.BlogsListPostData;
import com.brirador.carrierutc.models.Blogs.BlogsList.BlogsListResponce;
import com.brirador.carrierutc.models.Blogs.BlogsSearch.BlogsSearchPostData;
import com.brirador.carrierutc.models.Blogs.BlogsSearch.BlogsSearchResponce;
import com.brirador.carrierutc.models.RegisterRequest;
import com.brirador.carrierutc.models.SearchEventsResponse;
import com.brirador.carrierutc.models.airQualityDetail.AirQualityPojo;
import com.brirador.carrierutc.models.eventDetail.EventDetailPojo;
import com.brirador.carrierutc.models.eventDetail.EventDetailPost;
import com.brirador.carrierutc.models.eventTab.EventTab;
import com.brirador.carrierutc.models.interestEvent.InterestEventPost;
import com.brirador.carrierutc.models.interestEvent.InterestResponce;
import com.brirador.carrierutc.models.pmHistoryDetail.WeeklyPollutionPost;
import com.brirador.carrierutc.models.pmHistoryDetail.WeeklyPollutionResponce;
import com.brirador.carrierutc.models.searchEvents.EventPost;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterFace {

    /**
     * Air pollution comes wrapped in BaseResponse, while the air quality detail and weekly calls
     * map the body straight onto their own response types.
     */
    @POST("air-pollution")
    Call<BaseResponse<AirPollutionPayload>> getAirPollution(@Body AirPollutionRequest request);

    @POST("air-quality-detail")
    Call<AirQualityPojo> getAirQualityDetail(@Body AirQualityRequest request);

    @POST("weekly-pollution")
    Call<WeeklyPollutionResponce> getWeeklyPollution(@Body WeeklyPollutionPost request);

    /**
     * The two GET endpoints, events and blog-categories, take no parameters and send no body.
     */
    @GET("events")
    Call<EventTab> getEvent();

    @POST("event-detail")
    Call<EventDetailPojo> getEventDetail(@Body EventDetailPost request);

    @POST("event-interest")
    Call<InterestResponce> setInterestEvent(@Body InterestEventPost request);

    /**
     * searchEvents, getBlogsList and searchBlogs return their results inside BaseResponse; the
     * event and blog detail calls return their own response types directly.
     */
    @POST("search-events")
    Call<BaseResponse<SearchEventsResponse>> searchEvents(@Body EventPost request);

    @GET("blog-categories")
    Call<BlogsCategoriesResponce> getBlogCategories();

    @POST("blogs")
    Call<BaseResponse<BlogsListResponce>> getBlogsList(@Body BlogsListPostData request);

    @POST("blog-detail")
    Call<BlogDetailResponce> getBlogsDetailList(@Body BlogsDetailPost request);

    @POST("search-blogs")
    Call<BaseResponse<BlogsSearchResponce>> searchBlogs(@Body BlogsSearchPostData request);

    /**
     * register posts a RegisterRequest and reads the reply as a BaseResponse with no payload type
     * given.
     */
    @POST("register")
    Call<BaseResponse> registerUser(@Body RegisterRequest request);
}
