/*
 * Declares Retrofit calls that emit RxJava Observables: one fetches a Channel from a fixed
 * absolute URL, the other form-posts a stream URI and emits a string.
 */
package pl.seldarel.eskatv.service;

import pl.seldarel.eskatv.model.Channel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService
{

    @GET("http://www.tv-portal.example/indexajax.php?action=MobileApi&start=getTvChannelById&id=1114")
    Observable<Channel> getChannel();

    @FormUrlEncoded
    @POST("api/secureToken.php")
    Observable<String> getSecureUrl(@Field("streamUri") String streamUri);
}
