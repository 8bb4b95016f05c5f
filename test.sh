#!/usr/bin/env bash
# Builds the stand-ins and TryMe.jar and runs every test; MariaDB for the MySQL one, as README says.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null; then
	apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb -e 'SELECT 1' >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(setsid mariadbd --user=mysql >/tmp/mariadbd.log 2>&1 &)
	for i in $(seq 60); do mariadb -e 'SELECT 1' >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS tryme_test; CREATE USER IF NOT EXISTS 'tryme'@'localhost' IDENTIFIED BY 'tryme'; GRANT ALL ON tryme_test.* TO 'tryme'@'localhost';"
mvn -q -B -f stubs/pom.xml install
mvn -B package
