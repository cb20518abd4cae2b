/*
 * Wraps the GLES20 calls the Android Auto renderer needs: external OES textures backed by
 * SurfaceTextures, a 2D texture filled from a Bitmap, shader compilation, program linking, and
 * float data packed for vertex attributes. Failures throw a plain Exception whose message names
 * the failing call. All helpers act on the GL context current on the calling thread. The texture
 * helpers reset the binding to 0 when they return normally.
 */
package ru.alneria.sdk.androidauto

import android.graphics.Bitmap
import android.graphics.SurfaceTexture.OnFrameAvailableListener
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import android.opengl.GLES20
import android.opengl.GLES20.*
import android.opengl.GLUtils.texImage2D
import android.os.Handler
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * glGetError returns and clears one pending flag, so an error left by an earlier call is reported
 * under this name, with the code in hex (for example 500 for GL_INVALID_ENUM).
 */
internal fun glCheckError(operation: String) {
    val result = glGetError()
    if (result != GL_NO_ERROR) {
        throw Exception("$operation: ${Integer.toHexString(result)}")
    }
}

/**
 * All names come from one glGenTextures call, and each container gets the same size, listener and
 * handler.
 */
internal fun glCreateSurfaceTextures(width: Int, height: Int, numSurfaces: Int, frameAvailableListener: OnFrameAvailableListener, frameAvailableListenerHandler: Handler): List<SurfaceTextureContainer> {
    val arr = IntArray(numSurfaces)
    val list = ArrayList<SurfaceTextureContainer>()

    glGenTextures(numSurfaces, arr, 0)

    for (t in arr) {
        // A zero name marks a failed generation, so every name in the batch is deleted before
        // throwing.
        if (t == 0) {
            glDeleteTextures(numSurfaces, arr, 0)
            throw Exception("glGenTextures")
        }
        list.add(SurfaceTextureContainer(t, width, height, frameAvailableListener, frameAvailableListenerHandler))

        // External OES textures accept only clamp-to-edge wrapping and non-mipmap filters, so
        // these four parameters stay within what the extension allows.
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, t)
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
    }

    glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0)

    return list
}

/**
 * Returns a new 2D texture name holding the bitmap as level 0, and the caller must delete it.
 */
internal fun glCreateTexture(bitmap: Bitmap): Int {
    val arr = IntArray(1)
    glGenTextures(1, arr, 0)
    if (arr[0] == 0) {
        throw Exception("glGenTextures")
    }

    glBindTexture(GL_TEXTURE_2D, arr[0])
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)

    // The finally block unbinds on both paths, and a failed upload also deletes the name so it is
    // not leaked.
    try {
        texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)
    } catch (e: Exception) {
        glDeleteTextures(1, arr, 0)
        throw e
    } finally {
        glBindTexture(GL_TEXTURE_2D, 0)
    }

    return arr[0]
}

/**
 * The shaders remain owned by the caller, since the program only references them.
 */
internal fun glMakeProgram(vertexShader: Int, fragmentShader: Int): Int {
    val prog = glCreateProgram()
    if (prog == 0) {
        throw Exception("glCreateProgram")
    }
    glAttachShader(prog, vertexShader)
    glCheckError("glAttachShader (vertexShader)")
    glAttachShader(prog, fragmentShader)
    glCheckError("glAttachShader (fragmentShader)")
    glLinkProgram(prog)
    val linkStatus = IntArray(1)
    GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, linkStatus, 0)
    // The info log is read before glDeleteProgram, because deletion discards it.
    if (linkStatus[0] == 0) {
        val log = GLES20.glGetProgramInfoLog(prog)
        GLES20.glDeleteProgram(prog)
        throw Exception("glLinkProgram: $log")
    }
    return prog
}

/**
 * type is the GL shader kind, such as GL_VERTEX_SHADER, and it is echoed in every error message.
 */
internal fun glMakeShader(type: Int, sourceTxt: String): Int {
    val shader = GLES20.glCreateShader(type)
    if (shader == 0) {
        throw Exception("glCreateShader type=$type")
    }
    GLES20.glShaderSource(shader, sourceTxt)
    glCheckError("glShaderSource type=$type")
    GLES20.glCompileShader(shader)
    val compiled = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
    if (compiled[0] == 0) {
        val log = GLES20.glGetShaderInfoLog(shader)
        GLES20.glDeleteShader(shader)
        throw Exception("glCompileShader type=$type: $log")
    }
    return shader
}

/**
 * Three floats need 12 bytes. Native byte order lets GL read the floats as written.
 */
internal fun makeDirectByteBuffer(array: FloatArray): ByteBuffer {
    val bb: ByteBuffer = ByteBuffer.allocateDirect(array.size * Float.SIZE_BYTES)
    bb.order(ByteOrder.nativeOrder())
    val fb = bb.asFloatBuffer()
    fb.put(array)
    // Writes through the float view do not move the byte buffer's own position, so the returned
    // buffer still starts at 0.
    fb.position(0)
    return bb
}
