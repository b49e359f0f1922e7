package testing

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.BackendRequestHandler
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.repo.db.AppDatabase
import io.dalvevio.android.repo.db.PeriodGroupListConverter
import io.dalvevio.android.repo.db.TariffFilterListConverter
import json.JsonParser
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** One of the app's Retrofit services, pointed at the backend stand-in on this machine. */
inline fun <reified T> standInApi(): T = Retrofit.Builder()
    .baseUrl("https://localhost/")
    .client(signedInClient().build())
    .addCallAdapterFactory(ResultCallAdapter.Factory())
    .addConverterFactory(GsonConverterFactory.create())
    .build()
    .create(T::class.java)

/** A client as the app's AuthInterceptor makes it: each request carries the signed-in test user's id token (signIn). */
fun signedInClient(): OkHttpClient.Builder {
    signIn()
    val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
    return OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Firebase $token").build()) }
}

/** The app's database (the generated AppDatabase_Impl) in memory; needs Robolectric. */
fun testDatabase(): AppDatabase =
    Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java)
        .addTypeConverter(PeriodGroupListConverter(Gson()))
        .addTypeConverter(TariffFilterListConverter(Gson()))
        .build()

/** The call layer the object graph injects into every repository. */
fun <R : Repository> R.withCallLayer(): R = apply {
    networkTaskExecutor = BackendRequestHandler()
    jsonParserGson = JsonParser(Gson())
}
