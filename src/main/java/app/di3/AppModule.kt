/*
 * Builds the app's Dagger object graph. Abstract @Binds methods map interfaces to their
 * implementations, and the companion's @Provides methods build the platform, Firebase, formatting,
 * crypto, network and database objects. Network access flows from an OkHttpClient.Builder
 * (default, "long" or "short") into provideRetrofit, which builds the client and the Retrofit
 * instance whose create() calls yield each API interface. Local data comes from one singleton Room
 * AppDatabase, and each DAO provider reads its DAO from it. Singleton-scoped bindings share one
 * instance across the graph, while unscoped ones produce a new object for every injection; @Named
 * qualifiers pick among same-typed bindings such as the DecimalFormat variants and the timeout
 * tiers.
 */
package app.di3

import address.AddressService
import app.account.ProfileApi as CountryService
import address.HomeAddressDao
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.security.keystore.KeyProperties
import android.text.format.DateFormat
import androidx.room.Room
import app.account.ProfileApi
import app.analytics.AnalyticsRepo
import app.selsaria.SelsariaHelper
import app.charge3.ChargeApi
import app.charge3.ChargeSync as ChargeDao
import app.fenrania.SelsariaRepository
import app.fenrania.SelsariaWifiRepo
import app.fenrania.FenraNiaApi
import app.fenrania.FenraNiaGateway as FenraNiaDao
import app.fenrania.FenraNiaWifiApi
import app.calrolor.CalroLorApi
import app.calrolor.CalroLorRepository2 as CalroLorDao
import app.calrolor.NextSessionDao
import app.settings.ApiClient
import app.coroutines.DispatcherProvider
import app.coroutines.createApplicationScope
import app.data.AuthInterceptor
import app.data.BackendApi
import app.data.ConfigSource
import app.data.ConnectivityInterceptor
import app.data.LoggingInterceptor
import app.data.NetworkTaskExecutor
import app.data.ServerConfig
import app.electricity.CustomTariffApi
import app.electricity.ElectricityDataSource
import app.electricity.ElectricityTariffApi
import app.electricity.TariffSource
import app.fake.sessions.ChargeSessionApi
import app.fake.sessions.ChargeSessionRemoteMediator2 as ChargeSessionRemoteMediator
import app.fake.sessions.ChargeSessionRemoteMediator as ChargeSessionRemoteMediatorImpl
import app.fake.sessions.ChargeStatsDao
import app.fake.sessions.FakeChargeStatsService
import app.fake.sessions.PreviousChargeDao
import app.firmware.FirmwareApi
import address.CountryDao as LegalAcceptanceDao
import app.legal.data.LegalDocumentDao
import app.legal.data.LegalDocumentService
import app.messages.MessageProcessor
import app.messaging2.PushTokenApi
import app.prefs.PreferencesRepository
import app.analytics.FilterGroup as RemoteApi
import app.settings.SettingsApi
import app.settings.SettingsDao
import app.state.AppState
import com.firebase.ui.auth.AuthUI
import app.time.DateRangeFormatter
import app.time.TimeOfDayFormatter
import app.ui.LocaleNumberParser
import json.JsonParser as JsonTools
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import app.charge3.ChargeSessionRepository
import app.charge3.ChargeSessionRepository2
import app.account.UserAccountDao
import user.UserDao
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.car.repo.CarRepositoryImpl
import app.fenrania.FenraNiaRepository
import app.fenrania.FenraNiaRepositoryImpl
import app.account.AccountRepository
import app.account.UserRepository
import dagger.multibindings.Multibinds
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.WorkManagerHolder
import app.analytics.AnalyticsReporter
import app.data.BackendRequestHandler
import app.messaging2.FcmTokenRepository
import app.messaging2.MessagingRepository
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import currency.CurrencyDao
import currency.CurrencyService
import io.dalvevio.android.R
import io.dalvevio.android.car.repo.CarApi
import io.dalvevio.android.car.repo.CarApi2
import io.dalvevio.android.car.repo.CarRepositoryBase as CarDao
import io.dalvevio.android.car.repo.CarRequestSender
import io.dalvevio.android.charge.device.domain.BluetoothPermissionsHelper
import io.dalvevio.android.currency.model.CurrencyDB
import io.dalvevio.android.repo.db.AppDatabase
import io.dalvevio.android.repo.db.PeriodGroupListConverter
import io.dalvevio.android.repo.db.TariffFilterListConverter
import io.dalvevio.android.sessions.repo.ChargeSessionExportApi as ChargeSessionSummaryService
import io.dalvevio.android.util.time.TimeFormat
import java.security.KeyStore
import java.text.DecimalFormat
import java.text.NumberFormat
import java.time.Clock
import java.time.Duration
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import logging.ErrorReporter
import logging.ErrorReporter2
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.gson.GsonConverterFactory
import welmerel.LocalizedStringResolver

@Module
abstract class AppModule {

    // The app's abstract types and the classes that implement them.
    @Binds
    @Singleton
    abstract fun bindAnalyticsRepo(reporter: AnalyticsReporter): AnalyticsRepo

    @Binds
    @Singleton
    abstract fun bindMessagingRepository(repository: FcmTokenRepository): MessagingRepository

    /**
     * Unscoped binding: whether callers share one BackendRequestHandler depends only on scope
     * annotations on that class itself. ChargeSessionRemoteMediatorImpl receives this executor
     * through provideChargeSessionRemoteMediator.
     */
    @Binds
    abstract fun bindNetworkTaskExecutor(handler: BackendRequestHandler): NetworkTaskExecutor

    /**
     * Also unscoped, so the factory's lifetime follows any scope declared on WorkManagerHolder;
     * screens asking for ViewModelProvider.Factory get that class.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: WorkManagerHolder): ViewModelProvider.Factory

    /**
     * The repository bindings from here down are singletons. Consumers of CarRepository,
     * FenraNiaRepository, UserRepository and ChargeSessionRepository2 therefore share state held
     * in the single implementation instance.
     */
    @Binds
    @Singleton
    abstract fun bindCarRepository(repository: CarRepositoryImpl): CarRepository

    @Binds
    @Singleton
    abstract fun bindFenraNiaRepository(repository: FenraNiaRepositoryImpl): FenraNiaRepository

    @Binds
    @Singleton
    abstract fun bindUserRepository(repository: AccountRepository): UserRepository

    /**
     * The implementation here is ChargeSessionRepository, exposed under the
     * ChargeSessionRepository2 type; injecting either type gets its own binding, and only the
     * second one goes through this singleton.
     */
    @Binds
    @Singleton
    abstract fun bindChargeSessionRepository(repository: ChargeSessionRepository): ChargeSessionRepository2

    /** The application as the Context the providers below take. */
    @Binds
    abstract fun bindContext(application: Application): Context

    /** The view models that screens' modules bind into the map (empty until they do). */
    @Multibinds
    abstract fun viewModels(): Map<Class<*>, @JvmSuppressWildcards ViewModel>

    companion object {

        // At most one fraction digit, and none when the value is whole. In a locale with '.' as
        // separator, 2.0 prints "2" and 2.26 prints "2.3". Grouping follows the device locale's
        // default pattern.
        @Provides
        @Named("oneDecimal")
        fun provideOneDecimalFormat(): DecimalFormat {
            return DecimalFormat().apply {
                minimumFractionDigits = 0
                maximumFractionDigits = 1
            }
        }

        // Grouping is off and one to three fraction digits are kept. With '.' as separator, 1234.0
        // prints "1234.0" and 0.1236 prints "0.124".
        @Provides
        @Named("ungrouped")
        fun provideUngroupedDecimalFormat(): DecimalFormat {
            return DecimalFormat().apply {
                isGroupingUsed = false
                minimumFractionDigits = 1
                maximumFractionDigits = 3
            }
        }

        // Grouping is on, with one to four fraction digits. In a UK-style locale, 1234.5 prints
        // "1,234.5" and 2 prints "2.0".
        @Provides
        @Named("grouped")
        fun provideGroupedDecimalFormat(): DecimalFormat {
            return DecimalFormat().apply {
                isGroupingUsed = true
                minimumFractionDigits = 1
                maximumFractionDigits = 4
            }
        }

        // Same as "ungrouped" but keeps up to four fraction digits: 0.12346 prints "0.1235". This
        // device-locale format is also the second format LocaleNumberParser receives.
        @Provides
        @Named("precise")
        fun providePreciseDecimalFormat(): DecimalFormat {
            return DecimalFormat().apply {
                isGroupingUsed = false
                minimumFractionDigits = 1
                maximumFractionDigits = 4
            }
        }

        // Always at least two fraction digits and at most four. Example: 1.5 prints "1.50" and
        // 1.23456 prints "1.2346".
        @Provides
        @Named("twoToFour")
        fun provideTwoToFourDecimalFormat(): DecimalFormat {
            return DecimalFormat().apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 4
            }
        }

        // Exactly two fraction digits. Example: 3 prints "3.00" and 3.456 prints "3.46".
        @Provides
        @Named("twoDecimal")
        fun provideTwoDecimalFormat(): DecimalFormat {
            return DecimalFormat().apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }
        }

        // One or two fraction digits. Example: 3 prints "3.0" and 3.456 prints "3.46".
        @Provides
        @Named("small")
        fun provideSmallDecimalFormat(): DecimalFormat {
            return DecimalFormat().apply {
                minimumFractionDigits = 1
                maximumFractionDigits = 2
            }
        }

        // Whole values print with no fraction and other values with up to two digits. Example: 3
        // prints "3" and 3.456 prints "3.46".
        @Provides
        @Named("wholeNumber")
        fun provideWholeNumberFormat(): DecimalFormat {
            return DecimalFormat().apply {
                minimumFractionDigits = 0
                maximumFractionDigits = 2
            }
        }

        // Fixed to Locale.UK, so the separator is always '.' whatever the device locale, with no
        // grouping and one to four fraction digits. 1234.5 prints "1234.5" even on a device that
        // uses ','.
        @Provides
        @Named("locale")
        fun provideLocaleDecimalFormat(): DecimalFormat {
            return (NumberFormat.getNumberInstance(Locale.UK) as DecimalFormat).apply {
                isGroupingUsed = false
                minimumFractionDigits = 1
                maximumFractionDigits = 4
            }
        }

        // Receives two formats with the same digit rules: the fixed UK one and the device-default
        // "precise" one. The parser is unscoped, so each injection builds a new one.
        @Provides
        fun provideLocaleDecimalFormat2(
            @Named("locale") englishFormat: DecimalFormat,
            @Named("precise") localFormat: DecimalFormat,
        ): LocaleNumberParser {
            return LocaleNumberParser(englishFormat, localFormat)
        }

        // DateFormat.is24HourFormat reads the user's clock setting at the time of injection,
        // choosing between the 24-hour and 12-hour hour-minute patterns. A formatter injected
        // earlier keeps its pattern if the setting changes later.
        @Provides
        fun provideLocalTimeFormatter(
            context: Context,
            reporter: ErrorReporter2,
        ): TimeOfDayFormatter {
            val format = if (DateFormat.is24HourFormat(context))
                TimeFormat.HOUR_MINUTES_24 else TimeFormat.HOUR_MINUTES_12
            return TimeOfDayFormatter(format, reporter)
        }

        // Same 24/12-hour choice, but with the day-hour-minute patterns; it needs the "short"
        // qualifier to be selected.
        @Provides
        @Named("short")
        fun provideLocalTimeFormatterShort(
            context: Context,
            reporter: ErrorReporter2,
        ): TimeOfDayFormatter {
            val format = if (DateFormat.is24HourFormat(context))
                TimeFormat.DAYS_HOURS_MINUTES_24 else TimeFormat.DAYS_HOURS_MINUTES_12
            return TimeOfDayFormatter(format, reporter)
        }

        // Returns the unqualified formatter from provideLocalTimeFormatter, so "duration" users
        // get the same hour-minute pattern that follows the clock setting.
        @Provides
        @Named("duration")
        fun provideDurationLabeler(
            timeFormatter: TimeOfDayFormatter,
        ): TimeOfDayFormatter {
            return timeFormatter
        }

        @Provides
        fun provideDateRangeFormatter(
            reporter: ErrorReporter2,
        ): DateRangeFormatter {
            return DateRangeFormatter(reporter)
        }

        fun provideDurationFormatter(
            decimalFormat: DecimalFormat,
        ): DecimalFormat {
            return decimalFormat
        }

        // Unscoped, so the zone is read on each injection; an object that was injected earlier
        // keeps the zone it received.
        @Provides
        fun provideSystemTimeZone(): ZoneId {
            return ZoneId.systemDefault()
        }

        // Bound as an unqualified List<String>, so any injection of that type receives this
        // resource array, in resource order.
        @Provides
        fun provideTimezones(context: Context): List<String> {
            return context.resources.getStringArray(R.array.timezones).toList()
        }

        @Provides
        fun provideZeroFormat(): NumberFormat {
            // NumberFormat.getInstance() follows the device default locale. With
            // minimumIntegerDigits left at 1, 0.5 prints "0.5" rather than ".5".
            return NumberFormat.getInstance().apply {
                minimumIntegerDigits = 0
                minimumIntegerDigits = 1
            }
        }

        // Each lookup goes to context.getString, and context is the Application bound above, so
        // strings resolve against the application's resources and current configuration.
        @Provides
        fun provideStringLookup(
            context: Context,
        ): LocalizedStringResolver {
            return object : LocalizedStringResolver() {
                override fun getString2(res: Int): String {
                    return context.getString(res)
                }
            }
        }

        // Dates are (de)serialized as epoch milliseconds
        @Provides
        @Singleton
        fun provideGson(): Gson {
            // The Date deserializer reads a JSON number as epoch milliseconds, so 1000 becomes
            // Date(1000), one second after the epoch; the serializer writes Date.time back as a
            // number. With serializeNulls, null fields are written out as JSON null rather than
            // omitted.
            return GsonBuilder()
                .registerTypeAdapter(
                    Date::class.java,
                    JsonDeserializer<Date?> { json, _, _ ->
                        if (json != null) Date(json.asJsonPrimitive.asLong) else null
                    }
                )
                .registerTypeAdapter(
                    Date::class.java,
                    JsonSerializer<Date?> { src, _, _ ->
                        src?.let { JsonPrimitive(it.time) }
                    },
                )
                .serializeNulls()
                .create()
        }

        // A fresh KeyStore object for each injection. It uses the same provider name as the key
        // generator, so keys generated below can be read from it.
        @Provides
        fun provideKeyStore(): KeyStore {
            return KeyStore.getInstance(keyStoreProvider).apply {
                // KeyStore requires load before its entries can be read; passing null loads the
                // provider's existing store with no password stream.
                load(null)
            }
        }

        // Keys generated through this provider are created inside the Android keystore, not
        // returned as raw bytes to the app.
        @Provides
        fun provideAesKeyGenerator(): KeyGenerator {
            return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStoreProvider)
        }

        @Provides
        fun provideAesCipher(): Cipher {
            // Produces the transformation "AES/GCM/NoPadding". A Cipher holds init state, and
            // because this provider is unscoped, each consumer gets its own instance.
            return Cipher.getInstance(
                "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_GCM}/${KeyProperties.ENCRYPTION_PADDING_NONE}"
            )
        }

        @Provides
        fun provideFirebaseAuth(): FirebaseAuth {
            return FirebaseAuth.getInstance()
        }

        // @Singleton on a Builder means every unqualified consumer, including
        // provideDefaultRetrofit and provideCarRequestSender, receives the same builder object, so
        // changes any of them make to it are shared. The connect and read timeouts are 10 seconds
        // each.
        @Provides
        @Singleton
        fun provideDefaultClient(
            firebaseAuth: FirebaseAuth,
            reporter: ErrorReporter2,
            lastKnownConnectivityState: ConfigSource,
            preferencesRepository: PreferencesRepository,
            context: Context,
        ): OkHttpClient.Builder {
            return buildDefaultClient(
                lastKnownConnectivityState,
                firebaseAuth,
                reporter,
                10L,
                10L,
                preferencesRepository,
                context,
            )
        }

        // Longer limits for slow endpoints: 30 seconds to connect and 60 seconds to read.
        // Unscoped, so each injection builds a new builder.
        @Provides
        @Named("long")
        fun provideLongTimeoutClient(
            firebaseAuth: FirebaseAuth,
            reporter: ErrorReporter2,
            lastKnownConnectivityState: ConfigSource,
            preferencesRepository: PreferencesRepository,
            context: Context,
        ): OkHttpClient.Builder {
            return buildDefaultClient(
                lastKnownConnectivityState,
                firebaseAuth,
                reporter,
                30L,
                60L,
                preferencesRepository,
                context,
            )
        }

        // Delegates straight to provideDefaultClient, so "short" clients use the same 10/10-second
        // timeouts. The direct call bypasses the singleton, so this is a separate builder.
        @Provides
        @Named("short")
        fun provideShortTimeoutClient(
            firebaseAuth: FirebaseAuth,
            reporter: ErrorReporter2,
            lastKnownConnectivityState: ConfigSource,
            preferencesRepository: PreferencesRepository,
            context: Context,
        ): OkHttpClient.Builder {
            return provideDefaultClient(
                firebaseAuth,
                reporter,
                lastKnownConnectivityState,
                preferencesRepository,
                context,
            )
        }

        // Client with connectivity, auth and logging interceptors and the given timeouts in seconds
        fun buildDefaultClient(
            lastKnownConnectivityState: ConfigSource,
            firebaseAuth: FirebaseAuth,
            reporter: ErrorReporter2,
            timeoutSeconds: Long,
            longTimeoutSeconds: Long,
            preferencesRepository: PreferencesRepository,
            context: Context,
        ): OkHttpClient.Builder {
            // OkHttp runs application interceptors in the order they were added, so each one sees
            // the request as the ones before it passed it on: connectivity first, then auth, then
            // logging last.
            val builder = OkHttpClient.Builder()
                .addInterceptor(ConnectivityInterceptor(lastKnownConnectivityState))
                .addInterceptor(AuthInterceptor(firebaseAuth, preferencesRepository))
                .addInterceptor(LoggingInterceptor(reporter))
            // The first timeout applies to connecting and the second to reading. The write timeout
            // stays at OkHttp's default.
            return builder
                .connectTimeout(Duration.ofSeconds(timeoutSeconds))
                .readTimeout(Duration.ofSeconds(longTimeoutSeconds))
        }

        // Unscoped, but the Android framework returns the same underlying preferences file for the
        // application context.
        @Provides
        fun provideDefaultSharedPreferences(
            context: Context,
        ): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        // The singleton Retrofit that every unqualified API provider below uses, built on the
        // shared default builder.
        @Provides
        @Singleton
        fun provideDefaultRetrofit(
            okHttpClientBuilder: OkHttpClient.Builder,
            gson: Gson,
        ): Retrofit {
            return provideRetrofit(
                okHttpClientBuilder,
                gson,
            )
        }

        // Uses the "long" builder, so calls have 30-second connect and 60-second read limits.
        @Provides
        @Named("long")
        fun provideLongTimeoutRetrofit(
            @Named("long") okHttpClientBuilder: OkHttpClient.Builder,
            gson: Gson,
        ): Retrofit {
            return provideRetrofit(
                okHttpClientBuilder,
                gson,
            )
        }

        // Goes through provideDefaultRetrofit with the "short" builder. Direct calls are unscoped,
        // so each injection builds a new Retrofit and client.
        @Provides
        @Named("short")
        fun provideShortTimeoutRetrofit(
            @Named("short") okHttpClientBuilder: OkHttpClient.Builder,
            gson: Gson,
        ): Retrofit {
            return provideDefaultRetrofit(
                okHttpClientBuilder,
                gson,
            )
        }

        fun provideRetrofit(
            okHttpClientBuilder: OkHttpClient.Builder,
            gson: Gson,
        ): Retrofit {
            // build() creates a new OkHttpClient from the builder's current settings each time
            // this runs.
            val client = okHttpClientBuilder.build()
            // The base URL is read from ServerConfig when the Retrofit is built. Retrofit uses the
            // first converter that accepts a type, so scalar bodies such as String go through the
            // scalars converter and other types through Gson with the epoch-millisecond Date
            // rules.
            return Retrofit.Builder()
                .baseUrl(ServerConfig.baseUrl())
                .client(client)
                .addCallAdapterFactory(ResultCallAdapter.Factory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }

        @Provides
        fun provideAnalytics(context: Context): FirebaseAnalytics {
            return FirebaseAnalytics.getInstance(context)
        }

        @Provides
        fun provideCrashlytics(): FirebaseCrashlytics {
            return FirebaseCrashlytics.getInstance()
        }

        // One ErrorReporter for the app, combining Crashlytics, Firebase Analytics and the
        // AnalyticsRepo that the binding above maps to AnalyticsReporter.
        @Provides
        @Singleton
        fun provideAnalyticsReporter(
            crashlytics: FirebaseCrashlytics,
            analytics: FirebaseAnalytics,
            analyticsRepo: AnalyticsRepo,
        ): ErrorReporter {
            return ErrorReporter(
                crashlytics,
                analytics,
                analyticsRepo,
            )
        }

        @Provides
        fun provideRemoteConfig(): FirebaseRemoteConfig {
            // The in-app default for "minValidAppVersion" applies until fetched and activated
            // remote values replace it. setDefaultsAsync returns a task, and the provider returns
            // without waiting for it.
            return Firebase.remoteConfig.apply {
                setDefaultsAsync(
                    mapOf(
                        "minValidAppVersion" to 2016910,
                    )
                )
            }
        }

        @Provides
        fun provideFirebaseInstallations(
        ): FirebaseInstallations {
            return FirebaseInstallations.getInstance()
        }

        @Provides
        fun provideFirebaseMessaging(): FirebaseMessaging {
            return FirebaseMessaging.getInstance()
        }

        @Provides
        fun provideJsonTools(gson: Gson): JsonTools {
            return JsonTools(gson)
        }

        // One scope for the whole app, shared by SelsariaWifiRepo and FakeChargeStatsService, so
        // their work outlives any single screen.
        @Provides
        @Singleton
        fun moduleCoroutineScope(): CoroutineScope {
            return createApplicationScope()
        }

        @Provides
        fun provideClock(): Clock {
            return Clock.systemDefaultZone()
        }

        @Provides
        @Singleton
        fun provideDatabase(context: Context, gson: Gson): AppDatabase {
            // Singleton, so one Room instance and one connection pool exist; the DAO providers
            // below all read from it. The type converters need Gson to (de)serialize their lists.
            // On a schema version change with no migration, Room drops and recreates the tables,
            // and local data is lost.
            return Room.databaseBuilder(context, AppDatabase::class.java, "ohme_app.db")
                .addTypeConverter(PeriodGroupListConverter(gson))
                .addTypeConverter(TariffFilterListConverter(gson))
                .fallbackToDestructiveMigration()
                .build()
        }

        @Provides
        fun provideUserDao(db: AppDatabase): UserDao {
            return db.userDao()
        }

        @Provides
        fun provideUserAccountDao(db: AppDatabase): UserAccountDao {
            return db.userAccountDao()
        }

        @Provides
        fun provideCalroLorDao(db: AppDatabase): CalroLorDao {
            return db.calroLorDao()
        }

        @Provides
        fun provideNextSessionDao(db: AppDatabase): NextSessionDao {
            return db.nextSessionDao()
        }

        // Like every unqualified API provider here, this uses the singleton default Retrofit with
        // its 10-second timeouts.
        @Provides
        fun provideCalroLorApi(retrofit: Retrofit): CalroLorApi {
            return retrofit.create(CalroLorApi::class.java)
        }

        @Provides
        fun provideCurrencyDao(db: AppDatabase): CurrencyDao {
            return db.currencyDao()
        }

        @Provides
        fun provideCurrencyService(retrofit: Retrofit): CurrencyService {
            return retrofit.create(CurrencyService::class.java)
        }

        @Provides
        fun provideDefaultCurrency(): CurrencyDB {
            // Currency used when no other is chosen: GBP with the pound sign and pence as the
            // minor unit.
            return CurrencyDB("GBP", "\u00a3", "p", "Pound", "pence", "pounds", "pence", false)
        }

        @Provides
        fun provideTariffSource(db: AppDatabase): TariffSource {
            return db.tariffSource()
        }

        @Provides
        fun provideElectricityDataSource(db: AppDatabase): ElectricityDataSource {
            return db.electricityDataSource()
        }

        @Provides
        fun provideElectricityTariffApi(retrofit: Retrofit): ElectricityTariffApi {
            return retrofit.create(ElectricityTariffApi::class.java)
        }

        @Provides
        fun provideCustomTariffApi(retrofit: Retrofit): CustomTariffApi {
            return retrofit.create(CustomTariffApi::class.java)
        }

        @Provides
        fun provideHomeAddressDao(db: AppDatabase): HomeAddressDao {
            return db.homeAddressDao()
        }

        @Provides
        fun provideAddressService(retrofit: Retrofit): AddressService {
            return retrofit.create(AddressService::class.java)
        }

        // Under the "short" qualifier this is the ProfileApi type imported as CountryService,
        // built on the "short" Retrofit. The unqualified ProfileApi comes from provideProfileApi
        // on the default Retrofit, a separate instance.
        @Provides
        @Named("short")
        fun provideCountryService(@Named("short") retrofit: Retrofit): CountryService {
            return retrofit.create(CountryService::class.java)
        }

        @Provides
        fun provideEmptyList(): ArrayList<Any> {
            // Each injection gets a new, empty, mutable list, so adding to it affects no other
            // consumer.
            return ArrayList(ArrayList<Any>())
        }

        // One MutableStateFlow for the whole app, starting at AppState.Initial. Any holder can set
        // its value, and every collector sees the latest state.
        @Provides
        @Singleton
        fun provideAppStateFlow(): MutableStateFlow<AppState> {
            return MutableStateFlow<AppState>(AppState.Initial)
        }

        @Provides
        fun provideApiClient(retrofit: Retrofit): ApiClient {
            return retrofit.create(ApiClient::class.java)
        }

        @Provides
        fun provideFirmwareApi(retrofit: Retrofit): FirmwareApi {
            return retrofit.create(FirmwareApi::class.java)
        }

        @Provides
        fun provideBackendApi(retrofit: Retrofit): BackendApi {
            return retrofit.create(BackendApi::class.java)
        }

        @Provides
        fun provideDispatcherProvider(): DispatcherProvider {
            return DispatcherProvider()
        }

        @Provides
        fun provideProfileApi(retrofit: Retrofit): ProfileApi {
            return retrofit.create(ProfileApi::class.java)
        }

        @Provides
        fun provideApiAvailability(): AuthUI {
            return AuthUI.getInstance()
        }

        @Provides
        fun provideBluetoothPermissionsHelper(context: Context): BluetoothPermissionsHelper {
            return BluetoothPermissionsHelper(context)
        }

        // Singleton, so all callers share one SelsariaWifiRepo and the coroutine scope it was
        // given.
        @Provides
        @Singleton
        fun provideSelsariaRepository(
            selsariaHelper: SelsariaHelper,
            coroutineScope: CoroutineScope,
        ): SelsariaRepository {
            // SelsariaRepository is backed by the Wi-Fi implementation. It shares the given scope, so
            // its work lasts as long as that scope.
            return SelsariaWifiRepo(selsariaHelper, coroutineScope)
        }

        @Provides
        fun provideCarApi(retrofit: Retrofit): CarApi {
            return retrofit.create(CarApi::class.java)
        }

        @Provides
        fun provideSettingsDao(db: AppDatabase): SettingsDao {
            return db.settingsDao()
        }

        // Receives the shared default builder rather than a built client, together with the
        // Gson-backed JsonTools.
        @Provides
        fun provideCarRequestSender(
            okHttpClientBuilder: OkHttpClient.Builder,
            jsonParser: JsonTools,
        ): CarRequestSender {
            return CarRequestSender(okHttpClientBuilder, jsonParser)
        }

        @Provides
        fun provideCarDao(db: AppDatabase): CarDao {
            return db.carDao()
        }

        @Provides
        fun provideCarApi2(retrofit: Retrofit): CarApi2 {
            return retrofit.create(CarApi2::class.java)
        }

        @Provides
        fun provideFenraNiaDao(db: AppDatabase): FenraNiaDao {
            return db.fenraNiaDao()
        }

        @Provides
        @Singleton
        fun provideMessageProcessor(): MessageProcessor {
            return MessageProcessor()
        }

        @Provides
        fun provideFenraNiaApi(retrofit: Retrofit): FenraNiaApi {
            return retrofit.create(FenraNiaApi::class.java)
        }

        @Provides
        fun provideRemoteApi(retrofit: Retrofit): RemoteApi {
            return retrofit.create(RemoteApi::class.java)
        }

        @Provides
        fun provideFenraNiaWifiApi(retrofit: Retrofit): FenraNiaWifiApi {
            return retrofit.create(FenraNiaWifiApi::class.java)
        }

        // The LegalAcceptanceDao alias comes from db.countryDao().
        @Provides
        fun provideLegalAcceptanceDao(db: AppDatabase): LegalAcceptanceDao {
            return db.countryDao()
        }

        @Provides
        fun provideLegalDocumentDao(db: AppDatabase): LegalDocumentDao {
            return db.legalDocumentDao()
        }

        @Provides
        fun provideLegalDocumentService(retrofit: Retrofit): LegalDocumentService {
            return retrofit.create(LegalDocumentService::class.java)
        }

        @Provides
        fun provideChargeDao(db: AppDatabase): ChargeDao {
            return db.chargeDao()
        }

        @Provides
        fun provideChargeApi(retrofit: Retrofit): ChargeApi {
            return retrofit.create(ChargeApi::class.java)
        }

        // The "remote" qualifier keeps this real Retrofit service apart from the unqualified
        // binding selected below, which wraps it.
        @Provides
        @Named("remote")
        fun provideChargeSessionSummaryService(retrofit: Retrofit): ChargeSessionSummaryService {
            return retrofit.create(ChargeSessionSummaryService::class.java)
        }

        // Swaps in simulated usage data when the preference flag is set
        @Provides
        fun selectChargeSessionSummaryService(
            @Named("remote") chargeSessionSummaryService: ChargeSessionSummaryService,
            preferencesRepository: PreferencesRepository,
            context: Context,
            coroutineScope: CoroutineScope,
        ): ChargeSessionSummaryService {
            // The preference is read at injection time. Turning the flag on or off affects only
            // objects injected afterwards; the fake keeps the remote service, the context and the
            // app scope it was given.
            return if (preferencesRepository.getBoolean("simulate_usage_graph_data", false))
                FakeChargeStatsService(context, chargeSessionSummaryService, coroutineScope)
            else chargeSessionSummaryService
        }

        @Provides
        fun provideChargeStatsDao(db: AppDatabase): ChargeStatsDao {
            return db.chargeStatsDao()
        }

        // Returns the imported implementation class under the ChargeSessionRemoteMediator type,
        // wiring the Room database, the previous-charge DAO, the session API and the network
        // executor bound to BackendRequestHandler.
        @Provides
        fun provideChargeSessionRemoteMediator(
            database: AppDatabase,
            dao: PreviousChargeDao,
            api: ChargeSessionApi,
            networkTaskExecutor: NetworkTaskExecutor,
        ): ChargeSessionRemoteMediator {
            return ChargeSessionRemoteMediatorImpl(database, dao, api, networkTaskExecutor)
        }

        @Provides
        fun providePreviousChargeDao(db: AppDatabase): PreviousChargeDao {
            return db.previousChargeDao()
        }

        @Provides
        fun providePushTokenApi(retrofit: Retrofit): PushTokenApi {
            return retrofit.create(PushTokenApi::class.java)
        }

        @Provides
        fun provideChargeSessionApi(retrofit: Retrofit): ChargeSessionApi {
            return retrofit.create(ChargeSessionApi::class.java)
        }

        // SettingsApi is ApiClient (typealias), which provideApiClient provides already.
        fun provideSettingsApi(retrofit: Retrofit): SettingsApi {
            return retrofit.create(SettingsApi::class.java)
        }

        // Provider name shared by provideKeyStore and provideAesKeyGenerator, so both work with
        // the same keystore.
        private const val keyStoreProvider = "AndroidKeyStore"

        // shell: what the launcher activity takes from the graph.
        @Provides
        fun provideOhmeApp(application: Application): io.dalvevio.android.OhmeApp = application as io.dalvevio.android.OhmeApp

        // Builds the repository, then runs Dagger's members injector for the Repository type. That
        // fills @Inject members declared on Repository and its supertypes, not ones declared only
        // on the subclass.
        @Provides
        @Singleton
        fun provideCalroLorRepository(service: CalroLorApi, dao: CalroLorDao, next: NextSessionDao, calls: dagger.MembersInjector<io.dalvevio.android.repo.Repository>): app.calrolor.CalroLorDao =
            app.calrolor.CalroLorRepository(service, dao, next).also(calls::injectMembers)

        // Unscoped: each injection gets a new flow built on the singleton TariffRepository (bound
        // to ElectricityRepository) and the singleton EnergyDetailsRepository.
        @Provides
        fun provideTariffNavigationFlow(tariffs: app.electricity.TariffRepository, details: app.electricity.EnergyDetailsRepository) =
            app.electricity.tariff2.TariffNavigationFlow(tariffs, details)

        // Same pattern as the CalroLor provider: construct, then inject Repository's members.
        // Singleton, so one instance backs every EnergyDetailsRepository injection.
        @Provides
        @Singleton
        fun provideEnergyDetailsRepository(service: CustomTariffApi, dao: ElectricityDataSource, strings: LocalizedStringResolver, calls: dagger.MembersInjector<io.dalvevio.android.repo.Repository>): app.electricity.EnergyDetailsRepository =
            app.electricity.TariffInfoRepository(service, dao, strings).also(calls::injectMembers)

        // Uses ApiClient from provideApiClient on the default Retrofit. Repository's members are
        // injected before the singleton is handed out.
        @Provides
        @Singleton
        fun provideSettingsRepository(service: ApiClient, dao: SettingsDao, calls: dagger.MembersInjector<io.dalvevio.android.repo.Repository>): app.settings.SettingsRepository =
            app.settings.UserSettingsRepository(service, dao).also(calls::injectMembers)
    }

    // sessions: the session export's PDF saver (ChargeSessionDownloadService -> ChargeSessionSummaryRepo).
    @Binds
    abstract fun bindPdfFileSaver(saver: app.pdf.export.PdfSaver): app.pdf.export.PdfFileSaver

    // sessions: the repositories the screens' view models take, bound to their implementations.
    @Binds
    @Singleton
    abstract fun bindTariffRepository(repository: app.electricity.ElectricityRepository): app.electricity.TariffRepository

    /**
     * CurrencyRepositoryBase users share one CurrencyRepository.
     */
    @Binds
    @Singleton
    abstract fun bindCurrencyRepository(repository: currency.CurrencyRepository): currency.CurrencyRepositoryBase

    /**
     * The implementation is AddressRepository2, exposed as AddressRepository.
     */
    @Binds
    @Singleton
    abstract fun bindAddressRepository(repository: address.AddressRepository2): address.AddressRepository

    /**
     * LegalDocumentRepository is exposed under the LegalDocumentRepository2 type as a singleton.
     */
    @Binds
    @Singleton
    abstract fun bindLegalDocumentRepository(repository: app.legal.data.LegalDocumentRepository): app.legal.data.LegalDocumentRepository2

    // shell: the main shell collects the review prompt that OhmeApp's start requests, from the one controller.
    @Binds
    abstract fun bindReviewPromptSource(controller: app.charge.state.ReviewPromptController): app.charge.state.ReviewPromptSource
}
