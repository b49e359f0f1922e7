/*
 * Parses a user JSON with Gson into UserDTO and checks the fields toDB copies. These include the
 * nested dob and the creation timestamp, which is stored as accountCreatedInEpochMillis.
 */
package app.util.map

import com.google.gson.Gson
import io.dalvevio.android.user.model.DOB
import io.dalvevio.android.user.model.UserDTO
import org.junit.Assert.assertEquals
import org.junit.Test

class DtoMapperTest {
    @Test
    fun backendUserMapsToTheStoredUserByFieldName() {
        val dto = Gson().fromJson(
            """{"id":"user-1","email":"a@b.c","firstName":"Ada","dob":{"day":10,"month":12,"year":1815},
               "deviceKey":"dk","privateKey":"pk","creationTs":1700000000000,"groupIds":["g"]}""",
            UserDTO::class.java
        )

        // toDB returns a nullable value, and the !! makes a null result fail the test at this
        // point.
        val user = toDB(dto)!!

        assertEquals("user-1", user.id)
        assertEquals("Ada", user.firstName)
        assertEquals(DOB(10, 12, 1815), user.dob)
        assertEquals(1_700_000_000_000L, user.accountCreatedInEpochMillis)
        assertEquals(listOf("g"), user.groupIds)
    }
}
