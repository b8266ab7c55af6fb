// Stand-in for Brigadier's Suggestions: the texts Tab would offer.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}
