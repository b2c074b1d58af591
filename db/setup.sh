#!/bin/bash
# Installs MariaDB if missing, starts it on loopback in its own data folder (every session in
# sql_mode=ORACLE), and (re)creates the aurora database from db/schema.sql and db/seed.sql.
# Settings: AURORA_DB_DIR (data folder), AURORA_DB_PORT, AURORA_DB_NAME, AURORA_DB_USER,
# AURORA_DB_PASSWORD; they must match database.* in openpages-home/aurora/conf/aurora.properties.
# Usage: bash db/setup.sh [stop]
set -euo pipefail
cd "$(dirname "$0")"
DIR=${AURORA_DB_DIR:-/tmp/aurora-db}
PORT=${AURORA_DB_PORT:-3307}
NAME=${AURORA_DB_NAME:-aurora}
USER_NAME=${AURORA_DB_USER:-aurora}
PASSWORD=${AURORA_DB_PASSWORD:-aurora}
SOCK=$DIR/mysqld.sock
CLIENT=(mariadb --no-defaults --socket="$SOCK" -uroot)

if [ "${1:-}" = stop ]; then
  [ -f "$DIR/mysqld.pid" ] && kill "$(cat "$DIR/mysqld.pid")" || true
  exit 0
fi

if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
PATH=$PATH:/usr/sbin

if [ ! -d "$DIR/data/mysql" ]; then
  mkdir -p "$DIR"
  mariadb-install-db --no-defaults --datadir="$DIR/data" --user="$(id -un)" \
    --auth-root-authentication-method=socket --lower-case-table-names=1 > "$DIR/install.log" 2>&1
fi

if ! "${CLIENT[@]}" -e 'select 1' >/dev/null 2>&1; then
  mariadbd --no-defaults --datadir="$DIR/data" --socket="$SOCK" --pid-file="$DIR/mysqld.pid" \
    --port="$PORT" --bind-address=127.0.0.1 --user="$(id -un)" --sql-mode=ORACLE \
    --lower-case-table-names=1 --character-set-server=utf8mb4 --log-error="$DIR/error.log" \
    > /dev/null 2>&1 &
  for _ in $(seq 60); do
    "${CLIENT[@]}" -e 'select 1' >/dev/null 2>&1 && break
    sleep 1
  done
  "${CLIENT[@]}" -e 'select 1' >/dev/null || { cat "$DIR/error.log"; exit 1; }
fi

"${CLIENT[@]}" <<SQL
DROP DATABASE IF EXISTS $NAME;
CREATE DATABASE $NAME CHARACTER SET utf8mb4 COLLATE utf8mb4_bin;
CREATE USER IF NOT EXISTS '$USER_NAME'@'127.0.0.1' IDENTIFIED BY '$PASSWORD';
CREATE USER IF NOT EXISTS '$USER_NAME'@'localhost' IDENTIFIED BY '$PASSWORD';
GRANT ALL ON $NAME.* TO '$USER_NAME'@'127.0.0.1';
GRANT ALL ON $NAME.* TO '$USER_NAME'@'localhost';
SQL
"${CLIENT[@]}" "$NAME" < schema.sql
"${CLIENT[@]}" "$NAME" < seed.sql
echo "MariaDB ready on 127.0.0.1:$PORT, database $NAME (data in $DIR)"
