package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

/** One pre-conditioning period of a session; only the list's size is read (DtoMapper). */
class PreconditioningPeriod : DTO
