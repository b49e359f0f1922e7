package io.dalvevio.android.charge.device.domain

/**
 * Represents the different types of commands that can be sent to the charger.
 *
 * Each command specifies its operation code, its data length, and optionally a
 * different data length for v3 devices.
 *
 * Commands:
 * - **GET_INFO**: Retrieves device information.
 * - **LINK**: Links the device.
 * - **UNLINK**: Unlinks the device.
 * - **GET_TIME**: Retrieves the current time from the device.
 * - **SET_TIME**: Sets the time on the device.
 * - **GET_CONFIG**: Retrieves the current configuration of the device.
 * - **SET_CONFIG**: Updates the device configuration.
 * - **AUTHORISE**: Performs authorisation.
 * - **DFU_PREPARE**: Prepares the device for a Device Firmware Update (DFU).
 * - **DFU_SEND_CHUNK**: Sends a firmware update chunk.
 * - **REBOOT**: Reboots the device.
 * - **SET_OP_MODE**: Sets the operating mode of the device.
 */
enum class CommandType(
    val opCode: Byte,
    val dataLength: Int,
    // If the v3 data length is different, specify it here
    val v3DataLength: Int? = null,
) {
    /**
     * Op codes run 0x00 to 0x0B in declaration order, one per entry.
     */
    GET_INFO(opCode = 0x00, dataLength = 0),
    /**
     * v3 devices send a 64-byte payload with LINK; other devices send none, so callers must pick
     * the length by device version.
     */
    LINK(opCode = 0x01, dataLength = 0, v3DataLength = 64),
    UNLINK(opCode = 0x02, dataLength = 0),
    GET_TIME(opCode = 0x03, dataLength = 0),
    SET_TIME(opCode = 0x04, dataLength = 4),
    GET_CONFIG(opCode = 0x05, dataLength = 0),
    SET_CONFIG(opCode = 0x06, dataLength = 2),
    AUTHORISE(opCode = 0x07, dataLength = 1),
    DFU_PREPARE(opCode = 0x08, dataLength = 386),
    /**
     * -1 is not a real length, so each chunk's size must come from the chunk itself.
     */
    DFU_SEND_CHUNK(opCode = 0x09, dataLength = -1), // Variable length.
    REBOOT(opCode = 0x0A, dataLength = 0),
    SET_OP_MODE(opCode = 0x0B, dataLength = 1),
}
