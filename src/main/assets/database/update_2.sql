insert into tafsir (id, t)
select id, 'تفسير الآية ' || an || ' من سورة ' || s
from ayat
order by id;
