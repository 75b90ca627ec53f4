/*
 * Turns a stream of device locations into an address string held in addressOutput. Locations
 * pushed through onFetchLocation land in the query state flow, and startListenLocation collects a
 * sampled, filtered version of it, resolving each location through FetchAddressInteractor and
 * writing results on the main thread. Since query keeps only its latest value, locations may be
 * pushed before listening starts.
 */
package ru.brinora.drivesafe.core.addressfetch

import android.content.Context
import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.sample
import ru.brinora.drivesafe.core.Resource

class FetchGeoAddress(context: Context) {

    interface Cancelable {
        fun cancel()
    }

    class CancelableJob(private val job: Job) : Cancelable {
        override fun cancel() {
            job.cancel()
        }
    }

    var addressOutput: String = ""
    /**
     * The placeholder-provider start value is dropped by the filter below rather than resolved.
     */
    val query: MutableStateFlow<Location> = MutableStateFlow(Location(UNKNOWN_PROVIDER))
    private val fetchAddressInteractor: FetchAddressInteractor by lazy {
        FetchAddressInteractor(context)
    }

    fun onFetchLocation(location: Location) {
        query.value = location
    }

    private suspend fun startLocationFlow(): Flow<Resource<String>> {
        return query
            .sample(5000L)
            .filter {
                // Locations without coordinates or from the placeholder provider reset the address
                if (it.latitude == 0.0 && it.longitude == 0.0 || it.provider == UNKNOWN_PROVIDER) {
                    withContext(Dispatchers.Main) {
                        addressOutput = ""
                    }
                    false
                } else {
                    true
                }
            }.distinctUntilChanged()
            .flatMapLatest {
                // Catching per lookup turns one failure into an error resource while the outer
                // flow keeps running.
                runResolveAddress(it).catch { e ->
                    emitAll(flowOf(Resource.error(e.message.orEmpty())))
                }
            }
            .flowOn(Dispatchers.Default)
    }

    private fun runResolveAddress(query: Location): Flow<Resource<String>> = flow {
        emit(
            fetchAddressInteractor.resolveAddress(query)
        )
    }

    fun startListenLocation(
    ): Cancelable {
        return launchCancelableJob {
            startLocationFlow().collect {
                withContext(Dispatchers.Main) {
                    // Resources without data leave the previous address in place.
                    it.data?.let { string ->
                        addressOutput = string
                    }
                }
            }
        }
    }

    fun launchCancelableJob(block: suspend () -> Unit): Cancelable {
        // Every call creates a new scope, so the returned Cancelable is the only way to stop this
        // job.
        return CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            block.invoke()
        }.let { CancelableJob(it) }
    }

    companion object {
        private const val UNKNOWN_PROVIDER = "Unknown"
    }
}
