/*
 * Shared by the stand-ins in this folder: a pseudo-terminal in raw mode, so any
 * byte passes unchanged, whose far (slave) end is linked at the path in an
 * environment variable.
 */
#define _GNU_SOURCE   /* posix_openpt, ptsname, cfmakeraw */
#include <fcntl.h>
#include <stdlib.h>
#include <termios.h>
#include <unistd.h>

/*
 * Creates the pty and links its slave at $env_name; *slave_fd keeps the slave
 * open so reads on the master never see a hang-up. Returns the master fd or -1.
 */
static int open_linked_pty(const char *env_name, int *slave_fd)
{
    const char *link_path = getenv(env_name);
    struct termios tio;
    int master;

    if (link_path == NULL)
        return -1;
    master = posix_openpt(O_RDWR | O_NOCTTY);
    if (master < 0)
        return -1;
    if (grantpt(master) < 0 || unlockpt(master) < 0)
        goto fail;
    *slave_fd = open(ptsname(master), O_RDWR | O_NOCTTY);
    if (*slave_fd < 0)
        goto fail;
    if (tcgetattr(*slave_fd, &tio) < 0)
        goto fail;
    cfmakeraw(&tio);
    if (tcsetattr(*slave_fd, TCSANOW, &tio) < 0)
        goto fail;
    unlink(link_path);
    if (symlink(ptsname(master), link_path) < 0)
        goto fail;
    return master;

fail:
    if (*slave_fd >= 0)
        close(*slave_fd);
    *slave_fd = -1;
    close(master);
    return -1;
}
