package com.lannevel.responses;

/**
 * The city list reply of QHCitiesRequest: the same realestate/v1/cities answer as CitiesResponse.
 */
public class QHCitiesResponse extends CitiesResponse {
}
