// Stand-in for the Karma plug-in: where a change of score comes from.
package com.github.klyser8.karma.karma;

public enum KarmaSource {
	PASSIVE
}
