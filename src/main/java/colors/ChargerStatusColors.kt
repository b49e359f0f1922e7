package colors

import androidx.compose.ui.graphics.Color

// The charger status chip on the my-charger screen: its background and its status dot.
val OnlineChipColor = Color(0xFF1E4D3A)
val InactiveChipColor = Color(0xFF3A4558)
val OnlineDotColor = Color(0xFF3DDC84)
val OfflineDotColor = Color(0xFFE53935)
val ConnectingDotColor = Color(0xFFFFC107)
