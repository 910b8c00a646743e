// Stand-in for SQLCipher's Room open-helper factory. The served sqlcipher-android holds only
// Android native code, which cannot run on this JVM host, so this factory hands the work on to
// androidx.sqlite's framework helper (plain SQLite). The passphrase and hook are not applied: the
// database files are NOT encrypted here.
package net.zetetic.database.sqlcipher;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory delegate = new FrameworkSQLiteOpenHelperFactory();

    private final boolean enableWriteAheadLogging;

    public SupportOpenHelperFactory(byte[] password, SQLiteDatabaseHook hook, boolean enableWriteAheadLogging) {
        this.enableWriteAheadLogging = enableWriteAheadLogging;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper helper = delegate.create(configuration);
        helper.setWriteAheadLoggingEnabled(enableWriteAheadLogging);
        return helper;
    }
}
