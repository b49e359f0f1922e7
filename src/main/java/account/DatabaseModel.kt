package account

/**
 * Marks a model that is kept in the local database.
 */
interface DatabaseModel
