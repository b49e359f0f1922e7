package app.util.map

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

/** Suspends until a Play services Task completes (the tree's tasks/await extension, called as a function). */
object TaskAwait {
    suspend fun <T> await(task: Task<T>): T = task.await()
}
