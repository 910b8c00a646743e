/*
 * Builds the statement objects for the fenceRegister table. An insert-or-replace adapter and a
 * delete adapter both bind the fenceType and registrant pair, and two shared delete statements
 * remove rows by type or remove every row. All of them are created in the constructor against the
 * one database handle and kept in public fields; the class adds no query methods of its own.
 */
package com.hihonor.smartiot.data.scenes.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.scenes.database.po.FenceRegisterPo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FenceRegisterDao_Impl implements FenceRegisterDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FenceRegisterPo> __insertionAdapterOfFenceRegisterPo;

  public final EntityDeletionOrUpdateAdapter<FenceRegisterPo> __deletionAdapterOfFenceRegisterPo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public FenceRegisterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFenceRegisterPo = new EntityInsertionAdapter<FenceRegisterPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fenceRegister` (`fenceType`,`registrant`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FenceRegisterPo value) {
        // Parameter 1 is fenceType and parameter 2 is registrant; nulls bind as SQL NULL, so both
        // placeholders are always filled.
        if (value.getFenceType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFenceType());
        }
        if (value.getRegistrant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRegistrant());
        }
      }
    };
    this.__deletionAdapterOfFenceRegisterPo = new EntityDeletionOrUpdateAdapter<FenceRegisterPo>(__db) {
      @Override
      public String createQuery() {
        // Both columns must match, and because = never matches NULL in SQL, an entity with a null
        // field deletes nothing.
        return "DELETE FROM `fenceRegister` WHERE `fenceType` = ? AND `registrant` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FenceRegisterPo value) {
        if (value.getFenceType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFenceType());
        }
        if (value.getRegistrant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRegistrant());
        }
      }
    };
    // A SharedSQLiteStatement compiles its query once and hands the same statement out between
    // acquire and release; its one parameter is the fence type.
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fenceRegister WHERE fenceType = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fenceRegister";
        return _query;
      }
    };
  }

  /**
   * Empty because every column here is bound as plain text, so no type converters are involved.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
