/*
 * Three classes that each hold only a material name and nothing else.
 */
package com.teltavel.rsmc.library.kit

class CraftingItemKit(val materialName: String)

class GemItemKit(val materialName: String)

class RuneItemKit(val materialName: String)
