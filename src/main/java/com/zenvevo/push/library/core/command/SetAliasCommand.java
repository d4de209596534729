package com.zenvevo.push.library.core.command;

import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;

/**
 * Sets a registered app's alias (its model's alias field).
 */
public class SetAliasCommand extends AppCommand {
    public SetAliasCommand(AppModel app) {
        super("setAlias", app);
    }
}
