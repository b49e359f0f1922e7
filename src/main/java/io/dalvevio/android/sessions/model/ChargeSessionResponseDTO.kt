/*
 * Wraps a list of sessions, and list returns that same sessions list.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

data class ChargeSessionResponseDTO(
    val sessions: List<ChargeSessionDTO>,
): DTO {
    val list: List<ChargeSessionDTO> get() = sessions
}
