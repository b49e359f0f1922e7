package app.serialization

/**
 * The kind of a serial descriptor (kotlinx-serialization's SerialKind, which is sealed to its own
 * library); ScalarKind, ContainerKind and ComplexKind are its closed sets.
 */
abstract class DescriptorKind {
    override fun toString(): String = javaClass.simpleName
}
