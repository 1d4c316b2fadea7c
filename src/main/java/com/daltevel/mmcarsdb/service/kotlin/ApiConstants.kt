/*
 * Parameter names and header defaults used by the MMCarsDBApi Retrofit annotations.
 */
package com.daltevel.mmcarsdb.service.kotlin

const val PATH_NEWS_ID = "news_id"

const val QUERY_PAGE = "page"

const val QUERY_LAT = "lat"
const val QUERY_LNG = "lng"

const val PATH_EV_CHARGER_LOCATIONS = "ev-charger-locations"

const val HEADER_NEWS_KEY = "X-Custom-Header"
const val HEADER_NEWS_VALUE = "NEWS_HEADER_VALUE_PLACEHOLDER"
