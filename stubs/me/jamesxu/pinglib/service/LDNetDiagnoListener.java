// Stand-in for LDNetDiagno (device network diagnosis can't be had here): the report callbacks.
package me.jamesxu.pinglib.service;

public interface LDNetDiagnoListener {
    void OnNetDiagnoUpdated(String log);

    void OnNetDiagnoFinished(String log);
}
