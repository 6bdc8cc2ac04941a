/*
 * Declares the Retrofit endpoints for a visitor's collections, the objects and contributions
 * inside them, media upload and token refresh. Calls that hand back data return an f_2 typed with
 * the response body class, while the delete calls return a bare a_2 with no body type. Every path
 * is relative, so the base URL comes from the Retrofit instance that builds this interface.
 */
package io.calvaza.android.api;

import e.a_2;
import e.f_2;

import io.calvaza.android.collection.dto.requests.CollectionRequest;
import io.calvaza.android.collection.dto.requests.CollectionWrapper;
import io.calvaza.android.collection.dto.requests.RefreshRequest;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.collection.dto.responses.ContributionResponse;
import io.calvaza.android.collection.dto.responses.TokenResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface CollectionApi {

  // Collections

  @GET("visitor/collection")
  f_2<List<CollectionResponse>> listCollections();

  /**
   * Same HTTP method and path as updateCollection; the body tells a new collection from an update.
   */
  @PUT("visitor/collection")
  f_2<CollectionResponse> createCollection(@Body CollectionRequest request);

  /**
   * Sends the CollectionWrapper shape, an idCollection plus its calvazaObjects list, instead of
   * the name, description, tag and creationDate fields that CollectionRequest carries.
   */
  @PUT("visitor/collection")
  f_2<CollectionResponse> updateCollection(@Body CollectionWrapper collection);

  @DELETE("visitor/collection/{collectionId}")
  a_2 deleteCollection(@Path("collectionId") String collectionId);

  // Objects

  @DELETE("visitor/collection/{cId}/wzobject/{oId}")
  a_2 removeCalvazaObject(@Path("cId") String cId, @Path("oId") String oId);

  // Media

  @Multipart
  @POST("visitor/collection/{cId}/contribution/media")
  f_2<ContributionResponse> uploadContributionMedia(@Path("cId") String cId, @Part MultipartBody.Part file);


  // Contribution

  @DELETE("visitor/collection/{cId}/contribution/{contribId}")
  a_2 deleteContribution(@Path("cId") String cId, @Path("contribId") String contribId);

  // Token

  @PUT("token/refresh")
  f_2<TokenResponse> refreshToken(@Body RefreshRequest request);

}
