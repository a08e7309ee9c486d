#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars and puts their classes on the
# class paths, then has aapt build R.java and target/resources.ap_ from src/main/res and theirs.
set -euo pipefail
cd "$(dirname "$0")"
t=target
unpack() { # $1: main or test, $2: the classes folder
  mkdir -p "$2"
  find "$t/aars/$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
    d="$t/aar/$1/${aar#$t/aars/$1/}"; d="${d%.aar}"
    [ -d "$d" ] && continue
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

res=(-S src/main/res)
packages=()
while read -r m; do
  [ -d "$(dirname "$m")/res" ] && res+=(-S "$(dirname "$m")/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1)")
done < <(find "$t/aar/main" -name AndroidManifest.xml | sort)
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
