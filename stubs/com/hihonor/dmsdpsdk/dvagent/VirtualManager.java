// Stand-in for the DMSDP kit's base of the kit services: told when the kit service connects and
// disconnects.
package com.hihonor.dmsdpsdk.dvagent;

public abstract class VirtualManager {
    public abstract void onConnect(VirtualService virtualService);

    public abstract void onDisConnect();
}
