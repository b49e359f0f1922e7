/*
 * Enumerates car identifiers: DEMO and UNKNOWN first, then manufacturer names, then TEST and
 * DEBUG; inserting or reordering constants shifts their ordinals.
 */
package io.dalvevio.android.car.model

enum class CarId {
    DEMO,
    UNKNOWN,

    TESLA,
    NISSAN,
    BMW,
    SMART,
    TOYOTA,
    AUDI,
    CHEVROLET,
    FIAT,
    FORD,
    HONDA,
    HYUNDAI,
    JAGUAR,
    KIA,
    MERCEDES,
    MITSUBISHI,
    VAUXHALL,
    VOLKSWAGEN,

    RENAULT,
    LEVC,
    PEUGEOT,
    LANDROVER,
    MG,
    PORSCHE,
    VOLVO,
    MINI,
    CITROEN,
    SKODA,
    ECC,
    SEAT,

    TEST,
    DEBUG,
}
