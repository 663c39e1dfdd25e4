package com.teltavel.rsmc.plugins.api.json

/**
 * A builtin script [name] with the [properties] of its provider, or the name of a `.js` file in the
 * plugin folder.
 */
class ScriptDef(val name: String, val properties: Map<String, Any?>? = null)
