package com.hihonor.android.powerkit.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface IPowerKitApi extends IInterface {
    /**
     * Each method here has its own transaction code in Stub. The parameter order in each signature
     * is the order in which Proxy writes and onTransact reads the arguments, so reordering
     * parameters means changing both ends.
     */
    String getConfigValue(String key) throws RemoteException;
    float getFloatValue(String semantica) throws RemoteException;
    int getStatusCode(String condition) throws RemoteException;
    int getLevel(String status, int action) throws RemoteException;
    /**
     * Returned as a raw Map; Proxy rebuilds it with readHashMap, so the caller receives a HashMap.
     */
    Map getDetails(String name) throws RemoteException;
    boolean setSwitch(String appType, boolean status, int appUid, int appCategory) throws RemoteException;
    boolean isSupported(int method) throws RemoteException;
    boolean isModeEnabled(int model) throws RemoteException;
    /**
     * The boolean travels as an int 1 or 0 and the other five values go in signature order.
     */
    boolean applyRule(String policyGroup, boolean adjustmentType, String policyTerm, int policyTypes, long policyValue, String policyServiceId)
            throws RemoteException;
    boolean scheduleTask(String ruttyrule, boolean policyTaskTypes, String category, long oprationTypes, long packageIds)
            throws RemoteException;
    boolean addItems(String name, String groupName, List groupType) throws RemoteException;
    boolean removeRules(String strategyName, List strageTypes, boolean isUpdate) throws RemoteException;
    boolean updateRules(String technologyEventType, List policyType, boolean appRemoveList, long policyName) throws RemoteException;
    boolean verifyToken(String rule, String sink, int secret) throws RemoteException;
    boolean isActive(String category) throws RemoteException;
    int getPriority(String packageNames) throws RemoteException;
    void reset(String category) throws RemoteException;
    boolean checkLimit(String packageNames, int packageState, int packageType) throws RemoteException;
    /**
     * Proxy throws for this call and for queryRecords, so only a local Stub implementation or
     * Default serves them.
     */
    List filterItems(String packageName, List ville) throws RemoteException;
    int getCount(String name) throws RemoteException;
    List queryRecords(String pkgName, String pkgResType, long pkgStartTime, long pkgEndTime) throws RemoteException;


    /**
     * The sink crosses the process boundary as a binder reference, not as a copied object.
     */
    boolean registerStateSink(IStateSink sink) throws RemoteException;
    boolean unregisterStateSink(IStateSink sink) throws RemoteException;


    /**
     * Receiving end: subclasses implement the interface methods, and onTransact turns each
     * incoming Parcel into a call on them. It is itself a Binder, so asBinder returns this object.
     */
    public static abstract class Stub extends Binder implements IPowerKitApi {
        /**
         * Proxy writes this token first in every request, enforceInterface checks it on each call,
         * and it is echoed back for INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.hihonor.android.powerkit.adapter.IPowerKitApi";
        /**
         * Transaction codes 1 through 23, each used once; Proxy and onTransact must agree on every
         * number. The numbers do not follow declaration order (scheduleTask is 13, queryRecords is
         * 18), so match them by name, not by position.
         */
        static final int code_get_config_value = 1;
        static final int code_get_float_value = 2;
        static final int code_get_status_code = 3;
        static final int code_get_level = 4;
        static final int code_register_state_sink = 5;
        static final int code_unregister_state_sink = 6;
        static final int code_is_mode_enabled = 7;

        static final int code_is_supported = 8;
        static final int code_apply_rule = 9;
        static final int code_add_items = 10;
        static final int code_is_active = 11;

        static final int code_get_priority = 12;
        static final int code_query_records = 18;
        static final int code_set_switch = 14;
        static final int code_get_count = 15;
        static final int code_check_limit = 16;

        static final int code_get_details = 17;
        static final int code_schedule_task = 13;
        static final int code_reset = 22;
        static final int code_update_rules = 19;
        static final int code_remove_rules = 20;

        static final int code_filter_items = 21;
        static final int code_verify_token = 23;

        /**
         * Returns null for a null binder. Returns the object itself when queryLocalInterface finds
         * a matching interface in this process. Otherwise returns a Proxy that forwards calls over
         * the binder.
         */
        public static IPowerKitApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IPowerKitApi) {
                    return (IPowerKitApi) iin;
                } else {
                    return new Stub.Proxy(obj);
                }
            }
        }

        /**
         * The fallback that every Proxy method uses when transact returns false; it is whatever
         * was last stored in Proxy.sDefaultImpl, possibly null.
         */
        public static IPowerKitApi getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Interface query: replies with the descriptor only, with no token check and no
                // exception marker.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Code 1: reads one string key and replies with the string result, which
                // writeString also carries when it is null.
                case code_get_config_value: {
                    data.enforceInterface(DESCRIPTOR);
                    String value = this.getConfigValue(data.readString());
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                }
                // Code 2: the float is written raw and Proxy reads it back with readFloat.
                case code_get_float_value: {
                    data.enforceInterface(DESCRIPTOR);
                    float value = this.getFloatValue(data.readString());
                    reply.writeNoException();
                    reply.writeFloat(value);
                    return true;
                }
                // Code 3: one string in, one int out, passed through unchanged.
                case code_get_status_code: {
                    data.enforceInterface(DESCRIPTOR);
                    int value = this.getStatusCode(data.readString());
                    reply.writeNoException();
                    reply.writeInt(value);
                    return true;
                }
                // Code 4: reads the status string and then the action int; these two reads must
                // stay in this order to match Proxy.getLevel.
                case code_get_level: {
                    data.enforceInterface(DESCRIPTOR);
                    int value = this.getLevel(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(value);
                    return true;
                }
                // Code 5: wraps the received binder as an IStateSink before registering it; the
                // boolean outcome goes back as int 1 or 0.
                case code_register_state_sink: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.registerStateSink(IStateSink.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 6: wraps the binder the same way as registration before the implementation
                // sees it.
                case code_unregister_state_sink: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.unregisterStateSink(IStateSink.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 7: one int argument; the result is encoded as 1 for true and 0 for false.
                case code_is_mode_enabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.isModeEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 8: same int-in, boolean-out shape as isModeEnabled.
                case code_is_supported: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.isSupported(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 9: six arguments in this order: string, boolean sent as int (any nonzero
                // value is true), string, int, long, string. Example: Proxy sends adjustmentType
                // true as 1, and 1 != 0 restores true here.
                case code_apply_rule: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.applyRule(data.readString(), data.readInt() != 0, data.readString(),
                            data.readInt(), data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 10: two strings, then a string list from createStringArrayList, matching
                // Proxy's writeStringList; a null list sent by Proxy arrives here as null.
                case code_add_items: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.addItems(data.readString(), data.readString(), data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 11: one string in, boolean out as 1 or 0.
                case code_is_active: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.isActive(data.readString());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 12: one string in, int out unchanged.
                case code_get_priority: {
                    data.enforceInterface(DESCRIPTOR);
                    int value = this.getPriority(data.readString());
                    reply.writeNoException();
                    reply.writeInt(value);
                    return true;
                }
                // Code 13: reads a string, a boolean as int, a string, then two longs.
                case code_schedule_task: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.scheduleTask(data.readString(), data.readInt() != 0, data.readString(),
                            data.readLong(), data.readLong());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 14: reads a string, a boolean as int, then two ints, in setSwitch's
                // parameter order.
                case code_set_switch: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.setSwitch(data.readString(), data.readInt() != 0, data.readInt(),
                            data.readInt());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 15: one string in, int count out.
                case code_get_count: {
                    data.enforceInterface(DESCRIPTOR);
                    int value = this.getCount(data.readString());
                    reply.writeNoException();
                    reply.writeInt(value);
                    return true;
                }
                // Code 16: a string and two ints in, boolean out.
                case code_check_limit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.checkLimit(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 17: the map goes out with writeMap, and Proxy reads it with the matching
                // readHashMap.
                case code_get_details: {
                    data.enforceInterface(DESCRIPTOR);
                    Map value = this.getDetails(data.readString());
                    reply.writeNoException();
                    reply.writeMap(value);
                    return true;
                }
                // Code 18: reads two strings and two longs and writes the list with
                // writeTypedList; Proxy.queryRecords does not send this code.
                case code_query_records: {
                    data.enforceInterface(DESCRIPTOR);
                    List records = this.queryRecords(data.readString(), data.readString(), data.readLong(),
                            data.readLong());
                    reply.writeNoException();
                    reply.writeTypedList(records);
                    return true;
                }
                // Code 19: reads a string, a string list, a boolean as int, then a long.
                case code_update_rules: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.updateRules(data.readString(), data.createStringArrayList(),
                            data.readInt() != 0, data.readLong());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 20: reads a string, a string list, then a boolean as int; the list comes
                // before the flag, as in Proxy.removeRules.
                case code_remove_rules: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.removeRules(data.readString(), data.createStringArrayList(),
                            data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Code 21: reads a string and a string list and writes the result with
                // writeTypedList; Proxy.filterItems does not send this code.
                case code_filter_items: {
                    data.enforceInterface(DESCRIPTOR);
                    List items = this.filterItems(data.readString(), data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeTypedList(items);
                    return true;
                }
                // Code 22: a void call, so only the no-exception marker is written, which is all
                // that Proxy.reset reads back.
                case code_reset:
                    data.enforceInterface(DESCRIPTOR);
                    this.reset(data.readString());
                    reply.writeNoException();
                    return true;
                // Code 23: two strings, then an int, boolean out.
                case code_verify_token: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean flag = this.verifyToken(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(flag ? 1 : 0);
                    return true;
                }
                // Codes not listed here fall through to Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side object that turns each method into a blocking transact on the remote binder.
         * Each method that marshals obtains two pooled Parcels and recycles both in finally. They
         * go back to the pool on a normal return, on the default-implementation shortcut and when
         * an exception is thrown.
         */
        public static class Proxy implements IPowerKitApi {
            /**
             * Static, so one fallback applies to every Proxy at once.
             */
            public static IPowerKitApi sDefaultImpl;
            /**
             * Binder of the other side; every marshalled call goes through it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder rather than this, unlike Stub.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the token and key, then sends code 1 with flags 0, which makes it a two-way
             * call that waits for the reply.
             */
            public String getConfigValue(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(key);
                    // When transact reports failure and a fallback exists, the fallback answers
                    // and the reply Parcel is never read; otherwise the reply is read as usual.
                    if (!this.remote.transact(Stub.code_get_config_value, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getConfigValue(key);
                        return _result;
                    }
                    // Rethrows an exception reported by the remote implementation before the
                    // result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Runs on every exit path, including the early return above.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same pattern as getConfigValue, with code 2 and a float result.
             */
            public float getFloatValue(String semantica) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                float _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(semantica);
                    if (!this.remote.transact(Stub.code_get_float_value, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getFloatValue(semantica);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 3; the int result is read straight from the reply.
             */
            public int getStatusCode(String condition) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(condition);
                    if (!this.remote.transact(Stub.code_get_status_code, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getStatusCode(condition);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Writes status before action, the order in which onTransact reads them for code 4.
             */
            public int getLevel(String status, int action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(status);
                    _data.writeInt(action);
                    if (!this.remote.transact(Stub.code_get_level, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getLevel(status, action);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 17; the map is rebuilt with this Proxy class's class loader, so values of
             * custom types must be loadable from it.
             */
            public Map getDetails(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(name);
                    if (!this.remote.transact(Stub.code_get_details, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getDetails(name);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 14: writes appType, status as 1 or 0, appUid and appCategory. Example:
             * setSwitch("x", true, 5, 2) sends "x", 1, 5, 2, and a nonzero reply int means true.
             */
            public boolean setSwitch(String appType, boolean status, int appUid, int appCategory) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(appType);
                    _data.writeInt(status ? 1 : 0);
                    _data.writeInt(appUid);
                    _data.writeInt(appCategory);
                    if (!this.remote.transact(Stub.code_set_switch, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().setSwitch(appType, status, appUid, appCategory);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 8: one int argument, and the boolean is decoded from a nonzero reply int.
             */
            public boolean isSupported(int method) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(method);
                    if (!this.remote.transact(Stub.code_is_supported, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().isSupported(method);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 7; same encoding as isSupported.
             */
            public boolean isModeEnabled(int model) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(model);
                    if (!this.remote.transact(Stub.code_is_mode_enabled, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().isModeEnabled(model);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 9: writes the six arguments in signature order, with adjustmentType as 1 or 0;
             * onTransact reads them back in exactly this order.
             */
            public boolean applyRule(String policyGroup, boolean adjustmentType, String policyTerm, int policyTypes, long policyValue,
                                     String policyServiceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(policyGroup);
                    _data.writeInt(adjustmentType ? 1 : 0);
                    _data.writeString(policyTerm);
                    _data.writeInt(policyTypes);
                    _data.writeLong(policyValue);
                    _data.writeString(policyServiceId);
                    if (!this.remote.transact(Stub.code_apply_rule, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().applyRule(policyGroup, adjustmentType, policyTerm, policyTypes, policyValue, policyServiceId);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 13: a string, the flag as 1 or 0, a string, then the two long arguments.
             */
            public boolean scheduleTask(String ruttyrule, boolean policyTaskTypes, String category, long oprationTypes, long packageIds) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(ruttyrule);
                    _data.writeInt(policyTaskTypes ? 1 : 0);
                    _data.writeString(category);
                    _data.writeLong(oprationTypes);
                    _data.writeLong(packageIds);
                    if (!this.remote.transact(Stub.code_schedule_task, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().scheduleTask(ruttyrule, policyTaskTypes, category, oprationTypes, packageIds);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 10: two strings, then the list through writeStringList, so its elements must be
             * strings.
             */
            public boolean addItems(String name, String groupName, List groupType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(groupName);
                    _data.writeStringList(groupType);
                    if (!this.remote.transact(Stub.code_add_items, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().addItems(name, groupName, groupType);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 20: the name, a string list, then isUpdate as 1 or 0.
             */
            public boolean removeRules(String strategyName, List strageTypes, boolean isUpdate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(strategyName);
                    _data.writeStringList(strageTypes);
                    _data.writeInt(isUpdate ? 1 : 0);
                    if (!this.remote.transact(Stub.code_remove_rules, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().removeRules(strategyName, strageTypes, isUpdate);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 19: a string, a string list, the flag as 1 or 0, then the long argument.
             */
            public boolean updateRules(String technologyEventType, List policyType, boolean appRemoveList, long policyName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(technologyEventType);
                    _data.writeStringList(policyType);
                    _data.writeInt(appRemoveList ? 1 : 0);
                    _data.writeLong(policyName);
                    if (!this.remote.transact(Stub.code_update_rules, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().updateRules(technologyEventType, policyType, appRemoveList, policyName);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 23: two strings and an int; the reply int is nonzero for true.
             */
            public boolean verifyToken(String rule, String sink, int secret) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(rule);
                    _data.writeString(sink);
                    _data.writeInt(secret);
                    if (!this.remote.transact(Stub.code_verify_token, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().verifyToken(rule, sink, secret);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 11: one string, boolean result.
             */
            public boolean isActive(String category) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(category);
                    if (!this.remote.transact(Stub.code_is_active, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().isActive(category);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 12: one string, int result.
             */
            public int getPriority(String packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(packageNames);
                    if (!this.remote.transact(Stub.code_get_priority, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getPriority(packageNames);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 22: returns nothing, but readException still surfaces a failure thrown by the
             * remote implementation.
             */
            public void reset(String category) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(category);
                    if (!this.remote.transact(Stub.code_reset, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reset(category);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Code 16: a string and two ints, written in the order onTransact reads them.
             */
            public boolean checkLimit(String packageNames, int packageState, int packageType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(packageNames);
                    _data.writeInt(packageState);
                    _data.writeInt(packageType);
                    if (!this.remote.transact(Stub.code_check_limit, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().checkLimit(packageNames, packageState, packageType);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Throws immediately, without obtaining Parcels or consulting sDefaultImpl.
             */
            public List filterItems(String packageName, List ville) throws RemoteException {
                // 代理端不支持此调用
                throw new UnsupportedOperationException();
            }

            /**
             * Code 15: one string, int result.
             */
            public int getCount(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(name);
                    if (!this.remote.transact(Stub.code_get_count, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getCount(name);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Throws immediately, without obtaining Parcels or consulting sDefaultImpl.
             */
            public List queryRecords(String pkgName, String pkgResType, long pkgStartTime, long pkgEndTime) throws RemoteException {
                // 代理端不支持此调用
                throw new UnsupportedOperationException();
            }

            /**
             * Code 5: sends the sink's binder, or a null binder when sink is null; the fallback
             * gets the original sink object rather than its binder.
             */
            public boolean registerStateSink(IStateSink sink) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder(sink != null ? sink.asBinder() : null);
                    if (!this.remote.transact(Stub.code_register_state_sink, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().registerStateSink(sink);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Code 6, with the sink encoded exactly as in registerStateSink.
             */
            public boolean unregisterStateSink(IStateSink sink) throws RemoteException {
                Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder(sink != null ? sink.asBinder() : null);
                    if (!this.remote.transact(Stub.code_unregister_state_sink, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().unregisterStateSink(sink);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * Fallback implementation that answers every method locally without IPC: null for objects, 0
     * for numbers, false for booleans and nothing for reset. As a class nested in an interface, it
     * is implicitly public and static.
     */
    class Default implements IPowerKitApi {
        @Override
        public String getConfigValue(String key) throws RemoteException {
            return null;
        }

        @Override
        public float getFloatValue(String semantica) throws RemoteException {
            return 0;
        }

        @Override
        public int getStatusCode(String condition) throws RemoteException {
            return 0;
        }

        @Override
        public int getLevel(String status, int action) throws RemoteException {
            return 0;
        }

        @Override
        public Map getDetails(String name) throws RemoteException {
            // Callers that reach getDetails, filterItems or queryRecords through Default get null
            // rather than an empty collection.
            return null;
        }

        @Override
        public boolean setSwitch(String appType, boolean status, int appUid, int appCategory) throws RemoteException {
            return false;
        }

        @Override
        public boolean isSupported(int method) throws RemoteException {
            return false;
        }

        @Override
        public boolean isModeEnabled(int model) throws RemoteException {
            return false;
        }

        @Override
        public boolean applyRule(String policyGroup, boolean adjustmentType, String policyTerm, int policyTypes, long policyValue, String policyServiceId) throws RemoteException {
            return false;
        }

        @Override
        public boolean scheduleTask(String ruttyrule, boolean policyTaskTypes, String category, long oprationTypes, long packageIds) throws RemoteException {
            return false;
        }

        @Override
        public boolean addItems(String name, String groupName, List groupType) throws RemoteException {
            return false;
        }

        @Override
        public boolean removeRules(String strategyName, List strageTypes, boolean isUpdate) throws RemoteException {
            return false;
        }

        @Override
        public boolean updateRules(String technologyEventType, List policyType, boolean appRemoveList, long policyName) throws RemoteException {
            return false;
        }

        @Override
        public boolean verifyToken(String rule, String sink, int secret) throws RemoteException {
            return false;
        }

        @Override
        public boolean isActive(String category) throws RemoteException {
            return false;
        }

        @Override
        public int getPriority(String packageNames) throws RemoteException {
            return 0;
        }

        @Override
        public void reset(String category) throws RemoteException {

        }

        @Override
        public boolean checkLimit(String packageNames, int packageState, int packageType) throws RemoteException {
            return false;
        }

        @Override
        public List filterItems(String packageName, List ville) throws RemoteException {
            return null;
        }

        @Override
        public int getCount(String name) throws RemoteException {
            return 0;
        }

        @Override
        public List queryRecords(String pkgName, String pkgResType, long pkgStartTime, long pkgEndTime) throws RemoteException {
            return null;
        }

        @Override
        public boolean registerStateSink(IStateSink sink) throws RemoteException {
            return false;
        }

        @Override
        public boolean unregisterStateSink(IStateSink sink) throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            // No binder backs this object, so null is returned.
            return null;
        }
    }
}
