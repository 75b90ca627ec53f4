/*
 * Loads data from a local source and, when the subclass asks for it, refreshes it from the
 * network, publishing each stage as a Resource through LiveData. build posts the loading state,
 * then launches the work and returns at once, and asLiveData exposes the results. Subclasses
 * supply loadFromDb, shouldFetch, createCallAsync, processResponse and saveCallResults, which run
 * in that order when a fetch succeeds.
 */
package ru.brinora.drivesafe.net

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.brinora.common_android.utils.Log
import ru.brinora.drivesafe.core.Resource

abstract class NetworkBoundResource<ResultType, RequestType> {

    private val result = MutableLiveData<Resource<ResultType>>()
    private val supervisorJob = SupervisorJob()

    suspend fun build(): NetworkBoundResource<ResultType, RequestType> {
        withContext(Dispatchers.Main) {
            result.value = Resource.loading(null)
        }
        // Passing supervisorJob as the job makes it the parent in place of the caller's job, so
        // cancelling the caller does not cancel this work.
        CoroutineScope(coroutineContext).launch(supervisorJob) {
            @Suppress("LeakingThis")
            val dbResult = loadFromDb()
            if (shouldFetch(dbResult)) {
                try {
                    fetchFromNetwork(dbResult)
                } catch (e: Exception) {
                    Log.e("NetworkBoundResource", "An error happened: $e", e)
                    // Any failure, including the IOException for a null response, ends as an error
                    // that carries the database result and an empty message.
                    setValue(Resource.error("", dbResult))
                }
            } else {
                Log.d(NetworkBoundResource::class.java.name, "Return data from local database")
                setValue(Resource.success(dbResult))
            }
        }
        return this
    }

    fun asLiveData() = result as LiveData<Resource<ResultType>>

    @MainThread
    @Throws(IOException::class)
    internal suspend fun fetchFromNetwork(dbResult: ResultType) {
        Log.d(NetworkBoundResource::class.java.name, "Fetch data from network")
        // Subscribers see the cached data while the request is in flight.
        setValue(Resource.loading(dbResult))
        withContext(Dispatchers.Default) {
            val apiResponseAsync = createCallAsync()
            val apiResponseResult = apiResponseAsync.await()
            Log.e(NetworkBoundResource::class.java.name, "Data fetched from network", null)
            // A null response throws IOException, which build turns into an error.
            apiResponseResult?.let { apiResponse ->
                val processResponse = processResponse(apiResponse)
                saveCallResults(processResponse)
                setValue(Resource.success(processResponse))
            } ?: throw IOException()
        }
    }

    @MainThread
    internal fun setValue(newValue: Resource<ResultType>) {
        Log.d(NetworkBoundResource::class.java.name, "Resource: $newValue")
        // postValue allows calls from the Default dispatcher, and a value equal to the current one
        // is not posted again.
        if (result.value != newValue) {
            result.postValue(newValue)
        }
    }

    @MainThread
    protected abstract suspend fun saveCallResults(items: ResultType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract suspend fun loadFromDb(): ResultType

    protected abstract fun processResponse(response: RequestType): ResultType

    @MainThread
    @Throws(IOException::class)
    protected abstract fun createCallAsync(): Deferred<RequestType?>

}
