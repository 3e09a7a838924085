-- Staff tools: daily attendance, homework, lesson plans, assignments for marking (see EndpointsStaff).

-- Absent types; APID is also the type's position in the list (the app indexes short names by it).
CREATE TABLE staff_absent_type(ClientId VARCHAR, APID VARCHAR, APShortName VARCHAR, APTypeName VARCHAR);
INSERT INTO staff_absent_type VALUES ('4', '0', 'P', 'Present'), ('4', '1', 'A', 'Absent'), ('4', '2', 'L', 'Leave'), ('4', '3', 'H', 'Half Day');

-- One row a student a marked day; a class's day with no rows is not marked.
CREATE TABLE staff_attendance(ClientId VARCHAR, ClassSectionId VARCHAR, AttDate DATE, StudentCode VARCHAR, RollNo VARCHAR,
  APID VARCHAR, Status VARCHAR, MarkedBy VARCHAR);
INSERT INTO staff_attendance VALUES
 ('4', '11', DATEADD(DAY, -1, CURRENT_DATE), 'S001', '1', '0', 'P', 'EMP075'),
 ('4', '11', DATEADD(DAY, -1, CURRENT_DATE), 'S004', '2', '1', 'A', 'EMP075');

-- Homework pictures a class teacher uploads for a class section.
CREATE TABLE staff_homework(AutoId INT AUTO_INCREMENT PRIMARY KEY, ClientId VARCHAR, ClassSectionId VARCHAR, ImageFile VARCHAR,
  ImageCaption VARCHAR, CreatedBy VARCHAR, CreatedDate DATE);
INSERT INTO staff_homework(ClientId, ClassSectionId, ImageFile, ImageCaption, CreatedBy, CreatedDate) VALUES
 ('4', '11', 'hw-maths-5a.jpg', 'Maths: exercise 4.2, questions 1 to 10', 'EMP075', DATE '2026-12-14'),
 ('4', '11', 'hw-science-5a.jpg', 'Science: draw the water cycle', 'EMP075', DATE '2026-12-15'),
 ('4', '21', 'hw-english-6b.jpg', 'English: read chapter 6', 'ADM001', DATE '2026-12-15'),
 ('4', '31', 'hw-physics-11a.jpg', 'Physics: numericals on motion', 'ADM001', DATE '2026-12-16');
CREATE TABLE staff_homework_download(AutoId INT, MemberId VARCHAR, RollNumber VARCHAR, DownloadedOn TIMESTAMP);

-- Sessions, subjects and who teaches what.
CREATE TABLE staff_session(ClientId VARCHAR, SessionId VARCHAR, SessionName VARCHAR);
INSERT INTO staff_session VALUES ('4', '2026-2027', 'Session 2026-2027'), ('4', '2025-2026', 'Session 2025-2026');
CREATE TABLE staff_subject(ClientId VARCHAR, SubjectId VARCHAR, SubjectName VARCHAR);
INSERT INTO staff_subject VALUES ('4', '101', 'Science'), ('4', '102', 'English'), ('4', '103', 'Mathematics');
CREATE TABLE staff_teaching(CommMemId VARCHAR, ClassId VARCHAR, SubjectId VARCHAR);
INSERT INTO staff_teaching VALUES ('EMP075', '1', '101'), ('EMP075', '1', '103'), ('EMP075', '2', '101'),
 ('EMP081', '1', '102'), ('EMP081', '3', '102');

-- Lesson plans: chapter, topic, sub-topic and the uploaded plans.
CREATE TABLE staff_chapter(ChapterId VARCHAR, ClientId VARCHAR, SessionId VARCHAR, ClassId VARCHAR, SubjectId VARCHAR, ChapterName VARCHAR);
INSERT INTO staff_chapter VALUES ('1', '4', '2026-2027', '1', '101', 'Plants'), ('2', '4', '2026-2027', '1', '101', 'Water'),
 ('3', '4', '2026-2027', '1', '102', 'Poems'), ('4', '4', '2026-2027', '3', '102', 'Prose');
CREATE TABLE staff_topic(TopicId VARCHAR, ChapterId VARCHAR, TopicName VARCHAR);
INSERT INTO staff_topic VALUES ('1', '1', 'Parts of a plant'), ('2', '1', 'Photosynthesis'), ('3', '2', 'Water cycle'), ('4', '3', 'The Daffodils');
CREATE TABLE staff_subtopic(SubTopicId VARCHAR, TopicId VARCHAR, SubtopicName VARCHAR);
INSERT INTO staff_subtopic VALUES ('1', '1', 'Roots'), ('2', '1', 'Leaves'), ('3', '3', 'Evaporation');
CREATE TABLE staff_lesson_plan(DailyLessonPlanId INT AUTO_INCREMENT PRIMARY KEY, ClientId VARCHAR, SessionId VARCHAR, ClassId VARCHAR,
  SubjectId VARCHAR, ChapterId VARCHAR, TopicId VARCHAR, SubTopicId VARCHAR, CommMemId VARCHAR, UploadDate DATE, FilePath VARCHAR);
INSERT INTO staff_lesson_plan(ClientId, SessionId, ClassId, SubjectId, ChapterId, TopicId, SubTopicId, CommMemId, UploadDate, FilePath) VALUES
 ('4', '2026-2027', '1', '101', '1', '1', '1', 'EMP075', DATE '2026-07-06', 'https://portal.school.example/lms/lp-roots-1.pdf'),
 ('4', '2026-2027', '1', '101', '1', '1', '1', 'ADM001', DATE '2026-07-08', 'https://portal.school.example/lms/lp-roots-2.pdf'),
 ('4', '2026-2027', '1', '101', '1', '1', '2', 'EMP075', DATE '2026-07-10', 'https://portal.school.example/lms/lp-leaves.pdf'),
 ('4', '2026-2027', '1', '101', '1', '2', '', 'EMP075', DATE '2026-07-14', 'https://portal.school.example/lms/lp-photosynthesis.pdf'),
 ('4', '2026-2027', '1', '102', '3', '4', '', 'EMP081', DATE '2026-08-03', 'https://portal.school.example/lms/lp-daffodils.pdf'),
 ('4', '2026-2027', '1', '102', '3', '4', '', 'EMP081', DATE '2026-08-05', 'https://portal.school.example/lms/lp-daffodils-2.pdf');

-- Months of the school year, and the assignments given in them.
CREATE TABLE staff_month(ClientId VARCHAR, MonthId VARCHAR, MonthNo VARCHAR, MonthName VARCHAR, Ord INT);
INSERT INTO staff_month VALUES ('4', '4', '4', 'April', 1), ('4', '5', '5', 'May', 2), ('4', '6', '6', 'June', 3), ('4', '7', '7', 'July', 4),
 ('4', '8', '8', 'August', 5), ('4', '9', '9', 'September', 6), ('4', '10', '10', 'October', 7), ('4', '11', '11', 'November', 8),
 ('4', '12', '12', 'December', 9), ('4', '1', '1', 'January', 10), ('4', '2', '2', 'February', 11), ('4', '3', '3', 'March', 12);
CREATE TABLE staff_assignment(ClientId VARCHAR, SessionId VARCHAR, ClassId VARCHAR, SubjectId VARCHAR, Title VARCHAR, Content VARCHAR,
  ComposedBy VARCHAR, GivenDate DATE, FilePath VARCHAR);
INSERT INTO staff_assignment VALUES
 ('4', '2026-2027', '1', '101', 'Seeds and germination', 'Grow a bean seed and record it for a week.', 'EMP075', DATE '2026-04-10', 'https://portal.school.example/lms/as-seeds.pdf'),
 ('4', '2026-2027', '1', '102', 'My summer holiday', 'Write ten lines about your summer.', 'EMP081', DATE '2026-04-24', 'https://portal.school.example/lms/as-summer.pdf'),
 ('4', '2026-2027', '1', '103', 'Fractions', 'Worksheet on adding fractions.', 'EMP075', DATE '2026-12-02', 'https://portal.school.example/lms/as-fractions.pdf'),
 ('4', '2026-2027', '2', '101', 'Light and shadows', 'Make a shadow puppet.', 'EMP075', DATE '2026-04-15', 'https://portal.school.example/lms/as-light.pdf'),
 ('4', '2025-2026', '1', '101', 'Animals around us', 'List five animals and their homes.', 'EMP075', DATE '2025-04-11', 'https://portal.school.example/lms/as-animals.pdf');
