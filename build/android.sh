#!/usr/bin/env bash
# Android steps of the Maven build, run by maven-antrun-plugin with TOOLS_PATH = its plugin class path.
#   resources: unpack the AARs, jetify the one that still names android.support, run aapt (R and resources.ap_)
#   kotlin:    compile src/main/java and stubs/ with the Kotlin Android Extensions plugin
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

resources() {
  rm -rf $T/aar $T/r && mkdir -p $T/aar $T/r $T/classes
  local res=() packages=() jars=()
  for aar in $(tr ':' ' ' < $T/aar-path.txt); do
    local dir=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [[ $dir == *refresh-layout-kernel* ]]; then
      java -cp "$TOOLS_PATH" build/Jetify.java "$dir/classes.jar" "$dir/classes-x.jar"
      mv "$dir/classes-x.jar" "$dir/classes.jar"
    fi
    jars+=("$dir/classes.jar") && [ -d "$dir/libs" ] && jars+=("$dir"/libs/*.jar)
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=>, format= on android: attrs in declare-styleable, nor ids used before defined.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$dir/res" -path '*values*' -name '*.xml' -exec perl -pi -e 's/<attr format="[^"]*" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  (IFS=:; echo "${jars[*]}") > $T/aar-jars.txt
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${res[@]}" -J $T/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
  javac -nowarn -d $T/classes $(find $T/r -name '*.java')
}

kotlin() {
  local plugin cp
  plugin=$(tr ':' '\n' <<< "$TOOLS_PATH" | grep '/kotlin-android-extensions-[0-9.]*\.jar$')
  cp="$(cat $T/jar-path.txt):$(cat $T/aar-jars.txt):$T/classes"
  rm -rf $T/kotlin-classes
  java -cp "$TOOLS_PATH" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -nowarn -d $T/kotlin-classes -classpath "$cp" -Xplugin="$plugin" \
    -P plugin:org.jetbrains.kotlin.android:package=com.telvelin.manup \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -P plugin:org.jetbrains.kotlin.android:defaultCacheImplementation=hashMap \
    src/main/java $(find stubs -name '*.kt')
  cp -r $T/kotlin-classes/. $T/classes/
  # The AARs' classes go beside the app's, so that test compilation and Robolectric see them.
  for jar in $(tr ':' ' ' < $T/aar-jars.txt); do unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'; done
}

"$1"
