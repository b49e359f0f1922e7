package taskstorage

import java.io.File

/**
 * Defines the on-disk directory and file naming used by the JSON task storage.
 */
interface StorageLayout {
    /** Resolves the directory to use under the given path. */
    fun resolveDirectory(existingPath: File): File

    /** File name (or extension-bearing name) to use for the JSON content. */
    val fileName: String

    /** Default layout that stores queue/inventory.json. */
    class DefaultStorageLayout : StorageLayout {
        override fun resolveDirectory(existingPath: File): File {
            // Resolves to <existingPath>/queue; fileName supplies the file inside it.
            return File(existingPath, "queue")
        }

        override val fileName: String
            get() = "inventory.json"
    }

    /** Layout that stores each file separately under queue/tasks/<fileId>.json. */
    class FileStorageLayout(private val fileId: String) : StorageLayout {
        override fun resolveDirectory(existingPath: File): File {
            // Every FileStorageLayout shares queue/tasks, so only fileId separates files; equal
            // ids resolve to the same file.
            return File(File(existingPath, "queue"), "tasks")
        }

        override val fileName: String
            get() = "$fileId.json"
    }
}
