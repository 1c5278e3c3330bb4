// Working replacement for PromptDialog (me.leefeng.promptlibrary; not served by any registry here),
// written from the app's calls: told when a sheet button is clicked.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
