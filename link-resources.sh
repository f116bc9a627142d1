#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes and
# links the app's resources with theirs through Debian's aapt, which writes the R classes.
set -euo pipefail
target=target
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$target/aar/$name"
	rm -rf "$dir"
	mkdir -p "$dir"
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -qq -o "$dir/classes.jar" -d "$target/classes"
	fi
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		for values in "$dir"/res/values*/*.xml; do
			[ -f "$values" ] && sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$values"
		done
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$extra" \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"
