/*
 * Stand-in for libSpiFlashJni.so, the head unit's SPI flash library.
 * A small working replacement, not the real driver: the flash is a file at
 * $SPI_FLASH_FILE, 1 MiB = 256 sectors of 4096 bytes; erased bytes are 0xFF.
 *
 * read/write take their arguments the way UpdateService passes them:
 *   SpiFlashDevice.writeData(buf, size, startSect, secCount)
 * i.e. the Java parameters (pData, bufSize, startSect, secCount) carry
 * (buffer, byte count, start sector, sector count). The bytes go to/from
 * buf[0..size) at flash address startSect * SECTOR_SIZE, and must fit in the
 * secCount sectors starting there.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define SECTOR_SIZE 4096
#define NUM_SECTORS 256
#define TOTAL_SIZE  (SECTOR_SIZE * NUM_SECTORS)

static int flash_fd = -1;   /* last opened flash; read/write/erase get no fd */

/* Fills [addr, addr+len) with 0xFF. */
static int fill_erased(int fd, off_t addr, off_t len)
{
    char ff[SECTOR_SIZE];

    memset(ff, 0xFF, sizeof(ff));
    while (len > 0) {
        size_t n = len < (off_t)sizeof(ff) ? (size_t)len : sizeof(ff);
        if (pwrite(fd, ff, n, addr) != (ssize_t)n)
            return -1;
        addr += n;
        len -= n;
    }
    return 0;
}

/* Checks the request and returns its flash address, or -1. */
static long long flash_addr(JNIEnv *env, jbyteArray data, jint size, jint startSect, jint secCount)
{
    if (flash_fd < 0 || size < 0 || startSect < 0 || secCount < 0)
        return -1;
    if (size > (*env)->GetArrayLength(env, data))
        return -1;
    if ((long long)startSect + secCount > NUM_SECTORS)
        return -1;
    if ((long long)size > (long long)secCount * SECTOR_SIZE)
        return -1;
    return (long long)startSect * SECTOR_SIZE;
}

JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_SpiFlashDevice_jni_1SpiFlash_1open(JNIEnv *env, jclass cls)
{
    const char *path = getenv("SPI_FLASH_FILE");
    struct stat st;
    int fd;

    if (path == NULL)
        return -1;
    fd = open(path, O_RDWR | O_CREAT, 0644);
    if (fd < 0)
        return -1;
    if (fstat(fd, &st) < 0 ||
        (st.st_size < TOTAL_SIZE && fill_erased(fd, st.st_size, TOTAL_SIZE - st.st_size) < 0)) {
        close(fd);
        return -1;
    }
    flash_fd = fd;
    return fd;
}

JNIEXPORT void JNICALL
Java_com_lorsato_autoservice_CommJni_SpiFlashDevice_jni_1SpiFlash_1close(JNIEnv *env, jclass cls, jint fd)
{
    if (fd >= 0)
        close(fd);
    if (fd == flash_fd)
        flash_fd = -1;
}

JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_SpiFlashDevice_jni_1SpiFlash_1getTotalSize(JNIEnv *env, jclass cls)
{
    return TOTAL_SIZE;
}

JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_SpiFlashDevice_jni_1SpiFlash_1getSectorSize(JNIEnv *env, jclass cls)
{
    return SECTOR_SIZE;
}

/* Returns 0, or -1 if the flash is not open or the range is out of bounds. */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_SpiFlashDevice_jni_1SpiFlash_1EraseSector(JNIEnv *env, jclass cls,
        jint secStart, jint secNums)
{
    if (flash_fd < 0 || secStart < 0 || secNums < 0 || (long long)secStart + secNums > NUM_SECTORS)
        return -1;
    return fill_erased(flash_fd, (off_t)secStart * SECTOR_SIZE, (off_t)secNums * SECTOR_SIZE);
}

/* Java names: (pData, bufSize, startSect, secCount). Returns bytes written or -1. */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_SpiFlashDevice_jni_1SpiFlash_1write(JNIEnv *env, jclass cls,
        jbyteArray data, jint size, jint startSect, jint secCount)
{
    long long addr = flash_addr(env, data, size, startSect, secCount);
    jbyte *buf;
    ssize_t n;

    if (addr < 0)
        return -1;
    buf = (*env)->GetByteArrayElements(env, data, NULL);
    if (buf == NULL)
        return -1;
    n = pwrite(flash_fd, buf, size, addr);
    (*env)->ReleaseByteArrayElements(env, data, buf, JNI_ABORT);
    return n;
}

/* Java names: (pData, bufSize, startSect, secCount). Returns bytes read or -1. */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_SpiFlashDevice_jni_1SpiFlash_1read(JNIEnv *env, jclass cls,
        jbyteArray data, jint size, jint startSect, jint secCount)
{
    long long addr = flash_addr(env, data, size, startSect, secCount);
    jbyte *buf;
    ssize_t n;

    if (addr < 0)
        return -1;
    buf = (*env)->GetByteArrayElements(env, data, NULL);
    if (buf == NULL)
        return -1;
    n = pread(flash_fd, buf, size, addr);
    (*env)->ReleaseByteArrayElements(env, data, buf, n < 0 ? JNI_ABORT : 0);
    return n;
}
