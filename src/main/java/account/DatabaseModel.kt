package account

import app.util.map.CarInfoModel

/**
 * Marks a model that is kept in the local database.
 */
interface DatabaseModel : CarInfoModel
