/*
 * Stand-in for libGDX 0.9.9's native library on 64-bit Arm Linux, where no served build of it runs. It holds
 * only the functions that the wallpaper's path calls: the camera's matrix functions (4x4 column-major float
 * arrays, as Matrix4.val holds them), the vertex buffers' allocation and copy, and the pixmap's image
 * decoding, which Debian's stb_image does.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include <stb/stb_image.h>

/* a = a * b */
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mul(JNIEnv *env, jclass type, jfloatArray mata, jfloatArray matb) {
	float a[16], b[16], r[16];
	(*env)->GetFloatArrayRegion(env, mata, 0, 16, a);
	(*env)->GetFloatArrayRegion(env, matb, 0, 16, b);
	for (int col = 0; col < 4; col++)
		for (int row = 0; row < 4; row++) {
			r[col * 4 + row] = 0;
			for (int k = 0; k < 4; k++)
				r[col * 4 + row] += a[k * 4 + row] * b[col * 4 + k];
		}
	(*env)->SetFloatArrayRegion(env, mata, 0, 16, r);
}

/* Inverts the matrix in place by Gauss-Jordan elimination; leaves it as it is and returns false when it has no inverse. */
JNIEXPORT jboolean JNICALL Java_com_badlogic_gdx_math_Matrix4_inv(JNIEnv *env, jclass type, jfloatArray values) {
	double m[4][8];
	float v[16];
	(*env)->GetFloatArrayRegion(env, values, 0, 16, v);
	for (int i = 0; i < 4; i++)
		for (int j = 0; j < 8; j++)
			m[i][j] = j < 4 ? v[j * 4 + i] : (j - 4 == i);
	for (int col = 0; col < 4; col++) {
		int pivot = col;
		for (int i = col + 1; i < 4; i++)
			if (fabs(m[i][col]) > fabs(m[pivot][col])) pivot = i;
		if (m[pivot][col] == 0) return JNI_FALSE;
		double swap[8];
		memcpy(swap, m[col], sizeof swap);
		memcpy(m[col], m[pivot], sizeof swap);
		memcpy(m[pivot], swap, sizeof swap);
		double scale = m[col][col];
		for (int j = 0; j < 8; j++) m[col][j] /= scale;
		for (int i = 0; i < 4; i++) {
			double factor = m[i][col];
			if (i != col)
				for (int j = 0; j < 8; j++) m[i][j] -= factor * m[col][j];
		}
	}
	for (int i = 0; i < 4; i++)
		for (int j = 0; j < 4; j++) v[j * 4 + i] = (float) m[i][j + 4];
	(*env)->SetFloatArrayRegion(env, values, 0, 16, v);
	return JNI_TRUE;
}

/* Multiplies numVecs points (x, y, z), stride floats apart from offset, by the matrix and divides by w. */
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_prj___3F_3FIII(JNIEnv *env, jclass type, jfloatArray mat, jfloatArray vecs,
		jint offset, jint numVecs, jint stride) {
	float m[16];
	(*env)->GetFloatArrayRegion(env, mat, 0, 16, m);
	float *points = (*env)->GetFloatArrayElements(env, vecs, 0);
	for (int i = 0; i < numVecs; i++) {
		float *p = points + offset + i * stride;
		float x = p[0], y = p[1], z = p[2];
		float w = x * m[3] + y * m[7] + z * m[11] + m[15];
		p[0] = (x * m[0] + y * m[4] + z * m[8] + m[12]) / w;
		p[1] = (x * m[1] + y * m[5] + z * m[9] + m[13]) / w;
		p[2] = (x * m[2] + y * m[6] + z * m[10] + m[14]) / w;
	}
	(*env)->ReleaseFloatArrayElements(env, vecs, points, 0);
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_utils_BufferUtils_newDisposableByteBuffer(JNIEnv *env, jclass type, jint numBytes) {
	return (*env)->NewDirectByteBuffer(env, malloc(numBytes), numBytes);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_freeMemory(JNIEnv *env, jclass type, jobject buffer) {
	free((*env)->GetDirectBufferAddress(env, buffer));
}

/* Copies numFloats floats from src[offset] to the start of the direct buffer dst. */
JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni___3FLjava_nio_Buffer_2II(JNIEnv *env, jclass type, jfloatArray src,
		jobject dst, jint numFloats, jint offset) {
	(*env)->GetFloatArrayRegion(env, src, offset, numFloats, (*env)->GetDirectBufferAddress(env, dst));
}

/* Pixmap formats 1 to 4 (alpha, luminance-alpha, RGB888, RGBA8888) hold 1 to 4 bytes a pixel, as stb_image's
   components do; format 0 asks for the image's own. */
static int blend, scale;

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setBlend(JNIEnv *env, jclass type, jint value) {
	blend = value;
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setScale(JNIEnv *env, jclass type, jint value) {
	scale = value;
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_load(JNIEnv *env, jclass type, jlongArray nativeData,
		jbyteArray buffer, jint offset, jint len, jint requestedFormat) {
	if (requestedFormat > 4) return NULL;
	int width, height, format;
	jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, 0);
	unsigned char *pixels = stbi_load_from_memory((unsigned char *) bytes + offset, len, &width, &height, &format, requestedFormat);
	(*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);
	if (pixels == NULL) return NULL;
	if (requestedFormat) format = requestedFormat;
	jlong data[4] = { (jlong) pixels, width, height, format };
	(*env)->SetLongArrayRegion(env, nativeData, 0, 4, data);
	return (*env)->NewDirectByteBuffer(env, pixels, (jlong) width * height * format);
}

JNIEXPORT jstring JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_getFailureReason(JNIEnv *env, jclass type) {
	return (*env)->NewStringUTF(env, stbi_failure_reason() ? stbi_failure_reason() : "format not held by this stand-in");
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_free(JNIEnv *env, jclass type, jlong basePtr) {
	stbi_image_free((void *) basePtr);
}
