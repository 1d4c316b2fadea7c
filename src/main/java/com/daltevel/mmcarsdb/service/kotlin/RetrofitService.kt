package com.daltevel.mmcarsdb.service.kotlin

import com.daltevel.mmcarsdb.util.Constant
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The news and EV-charger API. Its base is the server's root (Constant.getServer()), read on
 * each call; every MMCarsDBApi method sends the X-Custom-Header itself.
 */
object RetrofitService {

    fun provideApi(): MMCarsDBApi {
        return Retrofit.Builder()
            .baseUrl(Constant.getServer())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(MMCarsDBApi::class.java)
    }
}
