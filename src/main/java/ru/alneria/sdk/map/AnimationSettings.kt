/*
 * Wraps a native object that selects which scene and which animation to play, and sets its speed
 * and repeat count. Every property goes through a pair of private external accessors, so nothing
 * is cached on the Kotlin side and each read returns the native state at that moment. Every
 * property is nullable, so null can be read back and can also be assigned. Instances are built
 * only inside this module, from an existing native pointer.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.NativeObjectPtr

class AnimationSettings
internal constructor(
    nativePtr: NativeObjectPtr
) : NativeObject(nativePtr) {

    var sceneName: String?
        get() = _sceneName()
        set(value) = _setSceneName(value)

    var sceneIndex: Int?
        get() = _sceneIndex()
        set(value) = _setSceneIndex(value)

    var animationName: String?
        get() = _animationName()
        set(value) = _setAnimationName(value)

    var animationIndex: Int?
        get() = _animationIndex()
        set(value) = _setAnimationIndex(value)

    var animationSpeed: Float?
        get() = _animationSpeed()
        set(value) = _setAnimationSpeed(value)

    var animationRepeatCount: Int?
        get() = _animationRepeatCount()
        set(value) = _setAnimationRepeatCount(value)

    companion object

    // Each getter and setter pair below backs one property above, and the native side binds to
    // these exact names, so renaming them breaks that binding.
    private external fun _sceneName(): String?
    private external fun _setSceneName(value: String?)
    private external fun _sceneIndex(): Int?
    private external fun _setSceneIndex(value: Int?)
    private external fun _animationName(): String?
    private external fun _setAnimationName(value: String?)
    private external fun _animationIndex(): Int?
    private external fun _setAnimationIndex(value: Int?)
    private external fun _animationSpeed(): Float?
    private external fun _setAnimationSpeed(value: Float?)
    private external fun _animationRepeatCount(): Int?
    private external fun _setAnimationRepeatCount(value: Int?)
}
