package ru.brinora.nativewrapper;

/**
 * Core functionality manager.
 */
public class Core {

    /**
     * Private, since the class holds only static native members.
     */
    private Core() {
    }

    /**
     * Returns current git repo revision string.
     */
    public static native String jniGetGitRevision();
}
