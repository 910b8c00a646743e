// Stand-in for SQLCipher's connection hook type; the stand-in factory takes it but, with no
// cipher, has no key step to hook into.
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
}
