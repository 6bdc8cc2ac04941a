package io.calvaza.android.api;

import e.a_2;
import e.f_2;

import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.collection.dto.responses.ContributionResponse;
import io.calvaza.android.collection.dto.responses.TokenResponse;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
public interface CollectionApi {

  // Collections

  @GET("visitor/collection")
  f_2<List<CollectionResponse>> listCollections();

  /**
   * Same HTTP method and path as updateCollection, with no parameters, so both send the same
   * request.
   */
  @PUT("visitor/collection")
  f_2<CollectionResponse> createCollection();

  @PUT("visitor/collection")
  f_2<CollectionResponse> updateCollection();

  @DELETE("visitor/collection/{collectionId}")
  a_2 deleteCollection();

  // Objects

  @DELETE("visitor/collection/{cId}/wzobject/{oId}")
  a_2 removeObject();

  // Media

  @Multipart
  @POST("visitor/collection/{cId}/contribution/media")
  f_2<ContributionResponse> uploadContributionMedia();


  // Contribution

  @DELETE("visitor/collection/{cId}/contribution/{contribId}")
  a_2 deleteContribution();

  // Token

  @PUT("token/refresh")
  f_2<TokenResponse> refreshToken();

}
