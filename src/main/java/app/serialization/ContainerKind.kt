/*
 * Two singleton kinds, sealed so a when over ContainerKind needs no else.
 */
package app.serialization

sealed class ContainerKind : DescriptorKind() {
    object ListKind : ContainerKind()
    object MapKind : ContainerKind()
}
