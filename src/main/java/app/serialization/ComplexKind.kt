/*
 * Seals four singleton kinds under DescriptorKind; each object is compared by identity.
 */
package app.serialization

sealed class ComplexKind : DescriptorKind() {
    object EnumKind : ComplexKind()
    object ObjectKind : ComplexKind()
    object PolymorphicKind : ComplexKind()
    object ContextualKind : ComplexKind()
}
