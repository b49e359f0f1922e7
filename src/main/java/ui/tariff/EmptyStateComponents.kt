package ui.tariff

/** Marks a host whose tariff screens show their empty states inside it (SingleActivity). */
interface EmptyStateComponents
